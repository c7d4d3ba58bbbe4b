/*
 * Holds the views of activity_download_help for the help guide. bind finds nine required children
 * by ID and checks them together, then the constructor stores them under extra names. lottieView
 * is also published as guideView and handAnimation, and the arrows, Try layout and step text each
 * get a second name, so code written against either naming works with the same objects. Only the
 * three-argument inflate exists, so each caller states the parent and whether to attach.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.ai.king.browser.R;
import com.ai.king.browser.ui.download.viewpagerindicator.indicator.RectIndicator;
import com.airbnb.lottie.LottieAnimationView;

/** View binding of activity_download_help: the guide's pages, their indicator, the arrows and the Try button. */
public final class DownloadHelpBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LottieAnimationView lottieView;

    /** The guide animation over the first page, the same view as lottieView; hidden when it ends. */
    @NonNull
    public final LottieAnimationView guideView;

    @NonNull
    public final RectIndicator indicator;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivNext;

    @NonNull
    public final AppCompatImageView ivPrev;

    @NonNull
    public final LinearLayout llTry;

    @NonNull
    public final TextView textView;

    @NonNull
    public final View placeholderView;

    @NonNull
    public final ViewPager2 viewPager;

    /** The page listener's names for the arrows, the Try button, the step caption and the hand. */
    @NonNull
    public final AppCompatImageView prevButton;

    @NonNull
    public final AppCompatImageView nextButton;

    @NonNull
    public final LinearLayout tryButton;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final LottieAnimationView handAnimation;

    /**
     * Public, so code may build a binding from views it already holds; unlike bind, it makes no
     * null check.
     */
    public DownloadHelpBinding(@NonNull RelativeLayout rootView, @NonNull LottieAnimationView lottieView,
            @NonNull RectIndicator indicator, @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivNext,
            @NonNull AppCompatImageView ivPrev, @NonNull LinearLayout llTry, @NonNull TextView textView,
            @NonNull View placeholderView, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.lottieView = lottieView;
        this.guideView = lottieView;
        this.indicator = indicator;
        this.ivBack = ivBack;
        this.ivNext = ivNext;
        this.ivPrev = ivPrev;
        this.llTry = llTry;
        this.textView = textView;
        this.placeholderView = placeholderView;
        this.viewPager = viewPager;
        // Each alias below points at a view stored above, so setting a listener on prevButton sets
        // it on ivPrev, and so on.
        this.prevButton = ivPrev;
        this.nextButton = ivNext;
        this.tryButton = llTry;
        this.actionText = textView;
        this.handAnimation = lottieView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DownloadHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and attached by hand below; with attachToParent true the parent must
        // be non-null.
        View root = inflater.inflate(R.layout.activity_download_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DownloadHelpBinding bind(@NonNull View rootView) {
        // The generic findViewById takes its type from the variable, so a view of another class
        // with this ID throws ClassCastException here rather than being reported as missing.
        LottieAnimationView lottieView = rootView.findViewById(R.id.lottie_help);
        RectIndicator indicator = rootView.findViewById(R.id.rect_indicator);
        AppCompatImageView ivBack = rootView.findViewById(R.id.iv_back);
        AppCompatImageView ivNext = rootView.findViewById(R.id.iv_next);
        AppCompatImageView ivPrev = rootView.findViewById(R.id.iv_prev);
        LinearLayout llTry = rootView.findViewById(R.id.ll_try);
        TextView textView = rootView.findViewById(R.id.tv_help_step);
        View placeholderView = rootView.findViewById(R.id.v_placeholder);
        ViewPager2 viewPager = rootView.findViewById(R.id.vp_help);
        // All nine views are checked in one condition, so the message does not say which ID is
        // absent. With several views missing, the result is the same single exception.
        if (lottieView == null || indicator == null || ivBack == null || ivNext == null || ivPrev == null
                || llTry == null || textView == null || placeholderView == null || viewPager == null) {
            throw new NullPointerException("Missing required view in activity_download_help");
        }
        // The root must be a RelativeLayout, or this cast throws ClassCastException.
        return new DownloadHelpBinding((RelativeLayout) rootView, lottieView, indicator, ivBack, ivNext, ivPrev,
                llTry, textView, placeholderView, viewPager);
    }
}
