/*
 * Gives typed access to the views of the activity_about layout. inflate builds the views and
 * passes the root to bind. bind finds each child by id and hands all views to the constructor. A
 * missing view fails at once, with its resource name in the message.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;

/** View binding of activity_about: the About screen's title bar, policy and terms links and version. */
public final class ActivityAboutBinding implements ViewBinding {

    /**
     * Returned by getRoot; it is the same object as clAbout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clTitleBar;

    @NonNull
    public final AppCompatImageView ivTitleBack;

    /** The whole screen (the root itself). */
    @NonNull
    public final ConstraintLayout clAbout;

    @NonNull
    public final TextView tvPrivacyPolicy;

    @NonNull
    public final TextView tvService;

    @NonNull
    public final TextView tvVersion;

    public ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clTitleBar, @NonNull AppCompatImageView ivTitleBack, @NonNull ConstraintLayout clAbout, @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvService, @NonNull TextView tvVersion) {
        this.rootView = rootView;
        this.clTitleBar = clTitleBar;
        this.ivTitleBack = ivTitleBack;
        this.clAbout = clAbout;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvService = tvService;
        this.tvVersion = tvVersion;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is created without LayoutParams, until a container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand, so bind always gets the layout's own root and not
        // the parent. A true attachToParent needs a non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        // Each cast assumes the view type used in the layout; another type throws
        // ClassCastException here.
        ConstraintLayout clTitleBar = (ConstraintLayout) require(rootView, R.id.cl_title_bar);
        AppCompatImageView ivTitleBack = (AppCompatImageView) require(rootView, R.id.iv_title_back);
        // No lookup here: the root itself is the screen container, so the layout's root must be a
        // ConstraintLayout.
        ConstraintLayout clAbout = (ConstraintLayout) rootView;
        TextView tvPrivacyPolicy = (TextView) require(rootView, R.id.tv_privacy_policy);
        TextView tvService = (TextView) require(rootView, R.id.tv_service);
        TextView tvVersion = (TextView) require(rootView, R.id.tv_version);
        return new ActivityAboutBinding((ConstraintLayout) rootView, clTitleBar, ivTitleBack, clAbout, tvPrivacyPolicy, tvService, tvVersion);
    }

    /**
     * findViewById searches the root and its descendants. getResourceName turns the numeric id
     * into a readable name for the message.
     */
    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
