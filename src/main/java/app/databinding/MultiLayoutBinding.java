/*
 * Wraps the views of one of three row layouts behind one set of fields, so callers reach the
 * header, footer, images, divider and text views without knowing which layout was built. Each
 * constructor fixes variant (0 for a ConstraintLayout root, 1 for LinearLayout, 2 for
 * RelativeLayout) and maps that layout's children onto the shared fields, and getRoot casts root
 * back by that variant. inflate and inflateCompact inflate a layout and look up each required
 * child in a fixed order. They build variant 0 and variant 1 respectively, and throw if a child is
 * missing. The get methods expose shared fields under news-row names.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ai.king.browser.ui.base.widget.CircleProgress;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import util.ViewUtils;

public final class MultiLayoutBinding implements ViewBinding {

    // Which of the three layouts this binding holds; decides the root's type.
    public final int variant;
    /**
     * Typed as ViewGroup so that all three root kinds fit; its concrete class matches variant.
     */
    @NonNull
    public final ViewGroup root;

    @NonNull
    public final View header;

    @NonNull
    public final View footer;

    /**
     * The concrete class is a ShapeableImageView in every variant, because each constructor takes
     * one for this slot.
     */
    @NonNull
    public final ShapeableImageView thumbnail;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final View divider;

    @NonNull
    public final View title;

    @NonNull
    public final View subtitle;

    @NonNull
    public final View detail;

    @NonNull
    public final View action;

    /**
     * Variant 0 is a ConstraintLayout row whose header and footer are both ConstraintLayouts;
     * inflate passes the root itself as the footer.
     */
    public MultiLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout headerCard,
                              @NonNull ConstraintLayout footerCard, @NonNull ShapeableImageView circleImageView,
                              @NonNull ShapeableImageView square, @NonNull View divider2,
                              @NonNull View title, @NonNull View subtitle, @NonNull View detail,
                              @NonNull View layoutDetailLay) {
        this.variant = 0;
        this.root = rootView;
        this.header = headerCard;
        this.footer = footerCard;
        this.thumbnail = circleImageView;
        this.icon = square;
        this.divider = divider2;
        this.title = title;
        this.subtitle = subtitle;
        this.detail = detail;
        this.action = layoutDetailLay;
    }

    /**
     * Variant 1 is a LinearLayout row where the header is an image and the footer is an
     * AppCompatImageView, so these fields hold different kinds of view than in variant 0.
     */
    public MultiLayoutBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView headerCard,
                              @NonNull ShapeableImageView circleImageView, @NonNull ShapeableImageView Back,
                              @NonNull AppCompatImageView squareImageView1, @NonNull RelativeLayout title,
                              @NonNull TextView subTitleTextView, @NonNull TextView credits,
                              @NonNull TextView layoutDetailLay, @NonNull View divider2) {
        this.variant = 1;
        this.root = rootView;
        this.header = headerCard;
        this.thumbnail = circleImageView;
        this.icon = Back;
        this.footer = squareImageView1;
        this.title = title;
        this.subtitle = subTitleTextView;
        this.detail = credits;
        this.action = layoutDetailLay;
        this.divider = divider2;
    }

    /**
     * Variant 2 is a RelativeLayout row where divider holds an AppCompatImageView and title holds
     * a CircleProgress, so any code that casts these fields needs the variant to know their class.
     */
    public MultiLayoutBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout headerCard,
                              @NonNull ShapeableImageView circleImageView, @NonNull AppCompatImageView squareImageView1,
                              @NonNull AppCompatImageView Back, @NonNull AppCompatImageView expandMore,
                              @NonNull CircleProgress title, @NonNull RelativeLayout subTitleTextView,
                              @NonNull TextView credits, @NonNull TextView layoutDetailLay) {
        this.variant = 2;
        this.root = rootView;
        this.header = headerCard;
        this.thumbnail = circleImageView;
        this.footer = squareImageView1;
        this.icon = Back;
        this.divider = expandMore;
        this.title = title;
        this.subtitle = subTitleTextView;
        this.detail = credits;
        this.action = layoutDetailLay;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Each cast restates the type that the matching constructor stored; any variant other than
        // 0 or 1 is treated as 2.
        switch (variant) {
            case 0:
                return (ConstraintLayout) root;
            case 1:
                return (LinearLayout) root;
            default:
                return (RelativeLayout) root;
        }
    }

    @NonNull
    public static MultiLayoutBinding inflateCompact(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // The view is inflated unattached, and this method never adds it to parent, so the caller
        // must attach it.
        View root = inflater.inflate(2131558735, parent, false);
        // id is updated before each lookup, so when a lookup fails the code below still holds the
        // id that was missing.
        int id = 2131362737;
        // The lookups are nested: the first null skips all later lookups and falls through to the
        // throw, so the message names only the first missing child.
        AppCompatImageView headerCard = (AppCompatImageView) ViewUtils.findChildView(id, root);
        if (headerCard != null) {
            id = 2131362756;
            ShapeableImageView circleImageView = (ShapeableImageView) ViewUtils.findChildView(id, root);
            if (circleImageView != null) {
                id = 2131362769;
                ShapeableImageView square = (ShapeableImageView) ViewUtils.findChildView(id, root);
                if (square != null) {
                    id = 2131362802;
                    AppCompatImageView squareImageView1 = (AppCompatImageView) ViewUtils.findChildView(id, root);
                    if (squareImageView1 != null) {
                        id = 2131363262;
                        RelativeLayout title = (RelativeLayout) ViewUtils.findChildView(id, root);
                        if (title != null) {
                            id = 2131363510;
                            TextView subTitleTextView = (TextView) ViewUtils.findChildView(id, root);
                            if (subTitleTextView != null) {
                                id = 2131363588;
                                TextView credits = (TextView) ViewUtils.findChildView(id, root);
                                if (credits != null) {
                                    id = 2131363636;
                                    TextView layoutDetailLay = (TextView) ViewUtils.findChildView(id, root);
                                    if (layoutDetailLay != null) {
                                        id = 2131363684;
                                        View divider2 = ViewUtils.findChildView(id, root);
                                        if (divider2 != null) {
                                            // Builds variant 1; the root cast assumes this
                                            // layout's root is a LinearLayout.
                                            return new MultiLayoutBinding((LinearLayout) root, headerCard,
                                                    circleImageView, square, squareImageView1, title,
                                                    subTitleTextView, credits, layoutDetailLay, divider2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This point is reached only when a lookup returned null; getResourceName turns the stored
        // id into a readable name for the exception.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MultiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // This method uses the same nested lookup and throw pattern as inflateCompact, but for the
        // layout behind variant 0, and it does not take an attach flag either.
        View root = inflater.inflate(2131558736, parent, false);
        int id = 2131362329;
        ConstraintLayout headerCard = (ConstraintLayout) ViewUtils.findChildView(id, root);
        if (headerCard != null) {
            // The root layout doubles as the footer.
            ConstraintLayout footerCard = (ConstraintLayout) root;
            id = 2131362769;
            ShapeableImageView circleImageView = (ShapeableImageView) ViewUtils.findChildView(id, root);
            if (circleImageView != null) {
                id = 2131362787;
                ShapeableImageView square = (ShapeableImageView) ViewUtils.findChildView(id, root);
                if (square != null) {
                    id = 2131363670;
                    View divider2 = ViewUtils.findChildView(id, root);
                    if (divider2 != null) {
                        id = 2131363671;
                        View title = ViewUtils.findChildView(id, root);
                        if (title != null) {
                            id = 2131363672;
                            View subtitle = ViewUtils.findChildView(id, root);
                            if (subtitle != null) {
                                id = 2131363673;
                                View detail = ViewUtils.findChildView(id, root);
                                if (detail != null) {
                                    id = 2131363684;
                                    View layoutDetailLay = ViewUtils.findChildView(id, root);
                                    if (layoutDetailLay != null) {
                                        // footerCard is passed twice, as root and as footer, so in
                                        // this variant getRoot and getIvType return the same view.
                                        return new MultiLayoutBinding(footerCard, headerCard, footerCard, circleImageView,
                                                square, divider2, title, subtitle, detail,
                                                layoutDetailLay);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The news row's wide picture (sized by the image's ratio): the header view. */
    @NonNull
    public View getIvImageWh() {
        // The class of this view depends on the variant: a ConstraintLayout in 0, an
        // AppCompatImageView in 1 and a FrameLayout in 2, so it is returned as a plain View.
        return header;
    }

    /** The news row's small picture: the icon view. */
    @NonNull
    public View getIvPic() {
        // This is a ShapeableImageView in variants 0 and 1 and an AppCompatImageView in variant 2.
        return icon;
    }

    /** The news row's type badge (video, shares): the footer view. */
    @NonNull
    public View getIvType() {
        // In variant 0 this is the root ConstraintLayout itself; in variants 1 and 2 it is an
        // AppCompatImageView.
        return footer;
    }

    /** The line under a news row: the divider view. */
    @NonNull
    public View getVLine() {
        // This is a plain View in variants 0 and 1 and an AppCompatImageView in variant 2.
        return divider;
    }
}
