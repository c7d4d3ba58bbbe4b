/*
 * Wraps activity_main: the root LinearLayout, an inner rootLayout, the FrameLayout that hosts
 * fragments, and the bottom bar as its own nested binding. inflate creates the tree detached and
 * passes it to bind. bind resolves each view by id and constructs the binding, building the bar's
 * binding by handing the bar's root view to MainBottomBarBinding.bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;

/** View binding of activity_main: the fragment host and the bottom bar of MainActivityBase. */
public final class ActivityMainBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final FrameLayout navHostFragment;

    @NonNull
    public final MainBottomBarBinding bottomBar;

    /**
     * Private; instances come only from bind, after every view has been found.
     */
    private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout, @NonNull FrameLayout navHostFragment, @NonNull MainBottomBarBinding bottomBar) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.navHostFragment = navHostFragment;
        this.bottomBar = bottomBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached. When attachToParent is true the caller must pass a non-null
        // parent, which receives the view afterwards.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        LinearLayout rootLayout = (LinearLayout) require(rootView, R.id.rootLayout);
        FrameLayout navHostFragment = (FrameLayout) require(rootView, R.id.nav_host_fragment);
        // The bottomBar id resolves the root of the included bar, and MainBottomBarBinding.bind
        // turns that subtree into a separate binding object held in this one.
        MainBottomBarBinding bottomBar = MainBottomBarBinding.bind(require(rootView, R.id.bottomBar));
        return new ActivityMainBinding((LinearLayout) rootView, rootLayout, navHostFragment, bottomBar);
    }

    /**
     * Throws with the id's resource name instead of returning null, so a layout missing a required
     * view fails as soon as it is bound.
     */
    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
