/*
 * Binds the search-engine picker layout: a LinearLayout root, a RecyclerView and two text buttons.
 * The one-argument inflate forwards to the three-argument form with no parent. That form inflates
 * unattached, adds to the parent on request, then calls bind, which resolves each child by id and
 * fails fast on a missing one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;

/** View binding of dialog_engine: the grid of search engines with cancel and confirm. */
public final class DialogEngineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView rvEngines;
    @NonNull
    public final TextView btnCancel;
    @NonNull
    public final TextView btnConfirm;

    private DialogEngineBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvEngines, @NonNull TextView btnCancel, @NonNull TextView btnConfirm) {
        this.rootView = rootView;
        this.rvEngines = rvEngines;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent, so the root's layout params from XML are not applied and
     * nothing is attached.
     */
    @NonNull
    public static DialogEngineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEngineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView afterwards keeps attaching optional; a true flag
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_engine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEngineBinding bind(@NonNull View rootView) {
        // Children are resolved one per statement in the order rvEngines, btnCancel, btnConfirm;
        // the first missing id aborts binding.
        RecyclerView rvEngines = (RecyclerView) require(rootView, R.id.rvEngines);
        TextView btnCancel = (TextView) require(rootView, R.id.btnCancel);
        TextView btnConfirm = (TextView) require(rootView, R.id.btnConfirm);
        return new DialogEngineBinding((LinearLayout) rootView, rvEngines, btnCancel, btnConfirm);
    }

    /**
     * Throws NullPointerException naming the resource, so a bound instance never holds a null
     * child.
     */
    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
