/*
 * Binds the open-ad start screen. inflate creates activity_start_open_ad and passes the tree to
 * bind, which resolves the top bar and the ad container through a shared require helper that fails
 * fast on a missing id. The ad container is exposed under two fields that reference one
 * RelativeLayout, so views added through either land in the same place.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;

/** View binding of activity_start_open_ad: the top bar (tap to skip) and the container the open ad fills. */
public final class StartOpenAdBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clTop;

    @NonNull
    public final RelativeLayout rlAd;

    /** The same ad container as rlAd, as the ad delegate reads it. */
    @NonNull
    public final RelativeLayout container;

    /**
     * Being public, the constructor also lets a caller build the binding from views it already
     * holds, which skips the id checks in bind.
     */
    public StartOpenAdBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clTop, @NonNull RelativeLayout rlAd) {
        this.rootView = rootView;
        this.clTop = clTop;
        this.rlAd = rlAd;
        // container is the same object as rlAd, not a second view.
        this.container = rlAd;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StartOpenAdBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attach, so the root comes back
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StartOpenAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // without a check.
        View root = inflater.inflate(R.layout.activity_start_open_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StartOpenAdBinding bind(@NonNull View rootView) {
        // Both lookups run before the constructor. The casts require the root and cl_top to be
        // ConstraintLayouts and rl_ad to be a RelativeLayout; otherwise a ClassCastException is
        // thrown.
        return new StartOpenAdBinding((ConstraintLayout) rootView,
                (ConstraintLayout) require(rootView, R.id.cl_top),
                (RelativeLayout) require(rootView, R.id.rl_ad));
    }

    /**
     * Returns the view with the given id from anywhere under rootView, or throws
     * NullPointerException naming the id's resource.
     */
    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
