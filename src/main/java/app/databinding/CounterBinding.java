/*
 * Wraps one inflated storage-card layout and exposes its child views as final fields, so callers
 * reach them without repeated lookups. inflate builds the view tree unattached, adds it to the
 * parent only when asked, then passes the root to bind. bind finds each required child by id and
 * throws at once if any is absent. The root ConstraintLayout is exposed under three names:
 * getRoot, clStorage and clDplkGarbage.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;
import com.ai.king.browser.ui.base.widget.MultiCircleProgress;

/** View binding of deeplink_counter: the storage card (used/total line, segment ring, used bar, total/used/free sizes). */
public final class CounterBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Alias of the root rather than a separate child, so listeners, padding or visibility set
     * through it act on the whole card.
     */
    @NonNull
    public final ConstraintLayout clStorage;

    /** The whole card, as the deeplink sheet's cleaner card (its tap target). */
    @NonNull
    public final ConstraintLayout clDplkGarbage;

    @NonNull
    public final TextView tvStorageSize;

    @NonNull
    public final MultiCircleProgress circleProgress;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvTotal;

    @NonNull
    public final TextView tvUsed;

    @NonNull
    public final TextView tvFree;

    /**
     * Takes only the root and six children because all three ConstraintLayout fields are filled
     * from the single root argument.
     */
    private CounterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvStorageSize,
            @NonNull MultiCircleProgress circleProgress, @NonNull ProgressBar progressBar, @NonNull TextView tvTotal,
            @NonNull TextView tvUsed, @NonNull TextView tvFree) {
        this.rootView = rootView;
        this.clStorage = rootView;
        this.clDplkGarbage = rootView;
        this.tvStorageSize = tvStorageSize;
        this.circleProgress = circleProgress;
        this.progressBar = progressBar;
        this.tvTotal = tvTotal;
        this.tvUsed = tvUsed;
        this.tvFree = tvFree;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CounterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the parent only supplies layout params; addView
        // then attaches when requested, which requires a non-null parent.
        View root = inflater.inflate(R.layout.deeplink_counter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CounterBinding bind(@NonNull View rootView) {
        // The root cast throws ClassCastException for any other root type. Children are looked up
        // in argument order, so the first missing id is the one reported.
        return new CounterBinding((ConstraintLayout) rootView,
                (TextView) require(rootView, R.id.tv_storage_size),
                (MultiCircleProgress) require(rootView, R.id.circle_progress),
                (ProgressBar) require(rootView, R.id.progress_bar),
                (TextView) require(rootView, R.id.tv_total),
                (TextView) require(rootView, R.id.tv_used),
                (TextView) require(rootView, R.id.tv_free));
    }

    /**
     * Returns the child with the given id or throws NullPointerException naming its resource, so a
     * layout without a required view fails at bind time instead of at first use.
     */
    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
