/*
 * Holds typed references to the login screen: the toolbar, the back button, the title and the two
 * sign-in rows. inflate builds activity_login and passes its root to bind, which looks up each
 * child by ID, casts it and hands all of them to the private constructor. Because the constructor
 * is private, bind is the only way to get an instance. A missing child ends binding with a
 * NullPointerException that names the ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;

/** View binding of activity_login: the back button, the title and the Google and Facebook buttons. */
public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout toolbar;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final RelativeLayout rlLoginGoogle;
    @NonNull
    public final RelativeLayout rlLoginFb;

    /**
     * Private, so every instance comes from bind and each field holds a view found under the root.
     */
    private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout toolbar, @NonNull ImageView ivBack,
                                 @NonNull TextView tvTitle, @NonNull RelativeLayout rlLoginGoogle, @NonNull RelativeLayout rlLoginFb) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.rlLoginGoogle = rlLoginGoogle;
        this.rlLoginFb = rlLoginFb;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned view is the layout root rather than parent;
        // parent only shapes the root's layout params.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        // Passing true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Lookups run in order and stop at the first missing ID; a view of another class under an
        // ID fails the cast with ClassCastException.
        FrameLayout toolbar = (FrameLayout) require(rootView, R.id.toolbar);
        ImageView ivBack = (ImageView) require(rootView, R.id.iv_back);
        TextView tvTitle = (TextView) require(rootView, R.id.tv_title);
        RelativeLayout rlLoginGoogle = (RelativeLayout) require(rootView, R.id.rl_login_google);
        RelativeLayout rlLoginFb = (RelativeLayout) require(rootView, R.id.rl_login_fb);
        return new ActivityLoginBinding((LinearLayout) rootView, toolbar, ivBack, tvTitle, rlLoginGoogle, rlLoginFb);
    }

    /**
     * Searches rootView and its descendants; a null result is turned into an exception carrying
     * the ID's resource name.
     */
    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
