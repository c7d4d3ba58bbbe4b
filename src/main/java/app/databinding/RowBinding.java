/*
 * Wraps a list row's views under shared field names for three layouts, and each constructor sets
 * variant and maps its children onto the fields. bind looks up the children of an already inflated
 * RelativeLayout row and builds variant 1. getRoot returns container for every variant except 1,
 * where the root was stored in icon.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import util.ViewUtils;

public final class RowBinding implements ViewBinding {

    public final int variant;
    /**
     * This is the root in variants 0 and 2 only; in variant 1 it holds a child LinearLayout.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final View thumbnail;

    @NonNull
    public final View icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final View badge;

    @NonNull
    public final View action;

    /**
     * In variant 0 the root LinearLayout becomes container, and the fifth and sixth arguments go
     * to badge and action respectively.
     */
    public RowBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView circleImageView,
                      @NonNull AppCompatImageView square, @NonNull TextView deleteFont,
                      @NonNull View viewMoreCardView, @NonNull View badge) {
        this.variant = 0;
        this.container = rootView;
        this.thumbnail = circleImageView;
        this.icon = square;
        this.title = deleteFont;
        this.badge = viewMoreCardView;
        this.action = badge;
    }

    /**
     * In variant 2 the root is kept in container, a FrameLayout fills thumbnail and a LinearLayout
     * fills badge.
     */
    public RowBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout header,
                      @NonNull ShapeableImageView circleImageView, @NonNull LinearLayout square,
                      @NonNull TextView deleteFont, @NonNull TextView viewMoreCardView) {
        this.variant = 2;
        this.container = rootView;
        this.thumbnail = header;
        this.icon = circleImageView;
        this.badge = square;
        this.title = deleteFont;
        this.action = viewMoreCardView;
    }

    // In this variant the root is a RelativeLayout kept in icon.
    public RowBinding(@NonNull RelativeLayout rootView, @NonNull ShapeableImageView circleImageView,
                      @NonNull AppCompatImageView square, @NonNull LinearLayout deleteFont,
                      @NonNull RelativeLayout viewMoreCardView, @NonNull TextView badge) {
        this.variant = 1;
        // The mapping differs from the other constructors: container gets a child LinearLayout and
        // title gets the TextView.
        this.icon = rootView;
        this.badge = circleImageView;
        this.thumbnail = square;
        this.container = deleteFont;
        this.action = viewMoreCardView;
        this.title = badge;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Variant 1 casts icon because its root sits in that field; variants 0 and 2 and any
        // unknown value return container.
        switch (variant) {
            case 0:
            case 2:
            default:
                return container;
            case 1:
                return (RelativeLayout) icon;
        }
    }

    @NonNull
    public static RowBinding bind(@NonNull View rootView) {
        // This follows the same nested lookup pattern as the other bindings: id tracks the current
        // lookup, so the throw below names the first missing child.
        int id = 2131362694;
        ShapeableImageView circleImageView = (ShapeableImageView) ViewUtils.findChildView(id, rootView);
        if (circleImageView != null) {
            id = 2131362699;
            AppCompatImageView square = (AppCompatImageView) ViewUtils.findChildView(id, rootView);
            if (square != null) {
                id = 2131362916;
                LinearLayout deleteFont = (LinearLayout) ViewUtils.findChildView(id, rootView);
                if (deleteFont != null) {
                    id = 2131363261;
                    RelativeLayout viewMoreCardView = (RelativeLayout) ViewUtils.findChildView(id, rootView);
                    if (viewMoreCardView != null) {
                        id = 2131363636;
                        TextView badge = (TextView) ViewUtils.findChildView(id, rootView);
                        if (badge != null) {
                            // The cast requires the passed view to be a RelativeLayout, matching
                            // the variant 1 constructor.
                            return new RowBinding((RelativeLayout) rootView, circleImageView, square, deleteFont, viewMoreCardView,
                                    badge);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
