/*
 * Wraps the inflated activity_launch view tree: the root FrameLayout and eight child views, each
 * looked up once by id so callers reach them without searching again. Both inflate overloads hand
 * the new tree to bind. bind resolves every child through require and passes them to the private
 * constructor, so a binding is only ever made from a fully resolved layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;
import com.ai.king.browser.ui.start.WavyLoadingTextView;

/** View binding of activity_launch: the welcome and splash screen of LaunchActivity. */
public final class ActivityLaunchBinding implements ViewBinding {

    /**
     * Root of the layout. It is kept private and exposed through getRoot, which narrows the return
     * type to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView btnAgree;

    @NonNull
    public final LinearLayout flowlayout;

    @NonNull
    public final ProgressBar progressbar;

    @NonNull
    public final WavyLoadingTextView tvBomSafe;

    @NonNull
    public final TextView tvTemperature;

    @NonNull
    public final ImageView ivWeather;

    @NonNull
    public final TextView tvPrivacyPolicy;

    @NonNull
    public final TextView tvService;

    /**
     * Private, so every instance comes through bind, which has already checked that each view is
     * present.
     */
    private ActivityLaunchBinding(@NonNull FrameLayout rootView, @NonNull TextView btnAgree, @NonNull LinearLayout flowlayout, @NonNull ProgressBar progressbar, @NonNull WavyLoadingTextView tvBomSafe, @NonNull TextView tvTemperature, @NonNull ImageView ivWeather, @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvService) {
        this.rootView = rootView;
        this.btnAgree = btnAgree;
        this.flowlayout = flowlayout;
        this.progressbar = progressbar;
        this.tvBomSafe = tvBomSafe;
        this.tvTemperature = tvTemperature;
        this.ivWeather = ivWeather;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvService = tvService;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attaches nothing, so the root's layout_width and
        // layout_height from the XML are not applied against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and adds the view afterwards, so bind sees the same root
        // whether or not it gets attached. Passing attachToParent as true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_launch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLaunchBinding bind(@NonNull View rootView) {
        TextView btnAgree = (TextView) require(rootView, R.id.btnAgree);
        LinearLayout flowlayout = (LinearLayout) require(rootView, R.id.flowlayout);
        ProgressBar progressbar = (ProgressBar) require(rootView, R.id.progressbar);
        WavyLoadingTextView tvBomSafe = (WavyLoadingTextView) require(rootView, R.id.tvBomSafe);
        TextView tvTemperature = (TextView) require(rootView, R.id.tvTemperature);
        ImageView ivWeather = (ImageView) require(rootView, R.id.ivWeather);
        TextView tvPrivacyPolicy = (TextView) require(rootView, R.id.tvPrivacyPolicy);
        TextView tvService = (TextView) require(rootView, R.id.tvService);
        // The cast assumes the layout's root is a FrameLayout; any other root type fails here with
        // a ClassCastException.
        return new ActivityLaunchBinding((FrameLayout) rootView, btnAgree, flowlayout, progressbar, tvBomSafe, tvTemperature, ivWeather, tvPrivacyPolicy, tvService);
    }

    /**
     * Looks up id anywhere under rootView and fails fast instead of returning null, naming the
     * id's full resource name (package, type and entry). A layout missing btnAgree therefore fails
     * at bind time with btnAgree in the message, rather than later at first use.
     */
    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
