/*
 * Holds the views of the feedback layout: content and e-mail fields, three picture slots with
 * their delete icons, counters, header and submit. inflate builds the layout and hands its root to
 * bind. bind checks the ids and passes the views to the constructor. Unlike the other parameters,
 * the constructor finds countText by itself. submitButton is a second reference to tvSubmit.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;
import com.google.android.material.imageview.ShapeableImageView;

/** View binding of activity_feedback: text and e-mail fields, three picture slots, the counters and submit. */
public final class ActivityFeedbackBinding implements ViewBinding {

    /**
     * The layout's root, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The three slot groups, delete icons and images below share their number: slot 1 uses clImg1,
     * ivDelImg1 and ivImg1.
     */
    @NonNull
    public final ConstraintLayout clImg1;

    @NonNull
    public final ConstraintLayout clImg2;

    @NonNull
    public final ConstraintLayout clImg3;

    @NonNull
    public final AppCompatEditText etContent;

    @NonNull
    public final AppCompatEditText etEmail;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivDelImg1;

    @NonNull
    public final AppCompatImageView ivDelImg2;

    @NonNull
    public final AppCompatImageView ivDelImg3;

    @NonNull
    public final ShapeableImageView ivImg1;

    @NonNull
    public final ShapeableImageView ivImg2;

    @NonNull
    public final ShapeableImageView ivImg3;

    @NonNull
    public final TextView tvImageCount;

    @NonNull
    public final TextView tvSubmit;

    /** The submit button, as the submission's result handler names it. */
    @NonNull
    public final TextView submitButton;

    @NonNull
    public final TextView tvHeader;

    /** The feedback text's length counter ("37/500"). */
    @NonNull
    public final TextView countText;

    /**
     * Direct callers must pass a root that contains tv_content_count. The constructor looks that
     * view up itself and throws NullPointerException if it is absent.
     */
    public ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clImg1, @NonNull ConstraintLayout clImg2, @NonNull ConstraintLayout clImg3, @NonNull AppCompatEditText etContent, @NonNull AppCompatEditText etEmail, @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivDelImg1, @NonNull AppCompatImageView ivDelImg2, @NonNull AppCompatImageView ivDelImg3, @NonNull ShapeableImageView ivImg1, @NonNull ShapeableImageView ivImg2, @NonNull ShapeableImageView ivImg3, @NonNull TextView tvImageCount, @NonNull TextView tvSubmit, @NonNull TextView tvHeader) {
        this.rootView = rootView;
        this.clImg1 = clImg1;
        this.clImg2 = clImg2;
        this.clImg3 = clImg3;
        this.etContent = etContent;
        this.etEmail = etEmail;
        this.ivBack = ivBack;
        this.ivDelImg1 = ivDelImg1;
        this.ivDelImg2 = ivDelImg2;
        this.ivDelImg3 = ivDelImg3;
        this.ivImg1 = ivImg1;
        this.ivImg2 = ivImg2;
        this.ivImg3 = ivImg3;
        this.tvImageCount = tvImageCount;
        this.tvSubmit = tvSubmit;
        // The same object as tvSubmit, so either name reaches the one button.
        this.submitButton = tvSubmit;
        this.tvHeader = tvHeader;
        // The only view found in the constructor rather than in bind, through the same require
        // check.
        this.countText = (TextView) require(rootView, R.id.tv_content_count);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching and then added by addView, so the bound view is the layout's
        // root. attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View rootView) {
        // ll_title is only checked for presence and not stored, so a layout without it still fails
        // to bind.
        require(rootView, R.id.ll_title);
        // The views are looked up in argument order, and the first missing id throws. The root
        // must be a LinearLayout, and each view must match its cast.
        return new ActivityFeedbackBinding((LinearLayout) rootView,
                (ConstraintLayout) require(rootView, R.id.cl_img1),
                (ConstraintLayout) require(rootView, R.id.cl_img2),
                (ConstraintLayout) require(rootView, R.id.cl_img3),
                (AppCompatEditText) require(rootView, R.id.et_content),
                (AppCompatEditText) require(rootView, R.id.et_email),
                (AppCompatImageView) require(rootView, R.id.iv_back),
                (AppCompatImageView) require(rootView, R.id.iv_del_img1),
                (AppCompatImageView) require(rootView, R.id.iv_del_img2),
                (AppCompatImageView) require(rootView, R.id.iv_del_img3),
                (ShapeableImageView) require(rootView, R.id.iv_img1),
                (ShapeableImageView) require(rootView, R.id.iv_img2),
                (ShapeableImageView) require(rootView, R.id.iv_img3),
                (TextView) require(rootView, R.id.tv_image_count),
                (TextView) require(rootView, R.id.tv_submit),
                (TextView) require(rootView, R.id.tv_header));
    }

    /**
     * findViewById checks rootView and its descendants. The message names the missing id in its
     * full "package:id/name" form.
     */
    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
