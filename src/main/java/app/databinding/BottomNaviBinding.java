/*
 * Wraps bottom_navi: the row of back, forward, home, tab-switcher and menu controls plus the
 * open-tab count text. inflate produces the tree detached, and bind resolves all six children by
 * id before the private constructor stores them. As a result, an instance never holds a missing
 * view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;

/** View binding of bottom_navi: the web tab's back, forward, home, tabs and menu bar. */
public final class BottomNaviBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivGoBack;

    @NonNull
    public final ImageView ivGoForward;

    @NonNull
    public final ImageView ivGoHome;

    @NonNull
    public final FrameLayout llTabSwitcher;

    @NonNull
    public final TextView tvTabCount;

    @NonNull
    public final ImageView ivTool;

    /**
     * Private; instances are built only by bind.
     */
    private BottomNaviBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGoBack, @NonNull ImageView ivGoForward, @NonNull ImageView ivGoHome, @NonNull FrameLayout llTabSwitcher, @NonNull TextView tvTabCount, @NonNull ImageView ivTool) {
        this.rootView = rootView;
        this.ivGoBack = ivGoBack;
        this.ivGoForward = ivGoForward;
        this.ivGoHome = ivGoHome;
        this.llTabSwitcher = llTabSwitcher;
        this.tvTabCount = tvTabCount;
        this.ivTool = ivTool;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomNaviBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attaches nothing, so the root's XML layout params are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomNaviBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, then added only on request; attaching requires a non-null parent.
        View root = inflater.inflate(R.layout.bottom_navi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomNaviBinding bind(@NonNull View rootView) {
        ImageView ivGoBack = (ImageView) require(rootView, R.id.ivGoBack);
        ImageView ivGoForward = (ImageView) require(rootView, R.id.ivGoForward);
        ImageView ivGoHome = (ImageView) require(rootView, R.id.ivGoHome);
        // The cast requires llTabSwitcher to be a FrameLayout in the layout. tvTabCount is then
        // resolved from the whole tree, not from inside the switcher.
        FrameLayout llTabSwitcher = (FrameLayout) require(rootView, R.id.llTabSwitcher);
        TextView tvTabCount = (TextView) require(rootView, R.id.tvTabCount);
        ImageView ivTool = (ImageView) require(rootView, R.id.ivTool);
        return new BottomNaviBinding((LinearLayout) rootView, ivGoBack, ivGoForward, ivGoHome, llTabSwitcher, tvTabCount, ivTool);
    }

    /**
     * Throws with the id's resource name instead of returning null.
     */
    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
