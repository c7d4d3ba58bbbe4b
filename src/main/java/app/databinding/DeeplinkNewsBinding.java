/*
 * Binds the deeplink news card: a ConstraintLayout root, four text views and three image views.
 * inflate creates the card unattached, adds it on request, and hands the root to bind. bind
 * resolves every child by id in argument order and throws on the first missing one. clDplkNews and
 * getRoot return the same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;

/** View binding of deeplink_news: the deeplink sheet's news card (label, headline, source, time, type mark, pictures). */
public final class DeeplinkNewsBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Alias of the root, filled from the same constructor argument, not a child lookup.
     */
    @NonNull
    public final ConstraintLayout clDplkNews;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvMedia;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final ImageView ivType;

    @NonNull
    public final ImageView ivPic;

    /**
     * A third image view, required like the others; bind fails if the layout lacks iv_image_wh.
     */
    @NonNull
    public final ImageView ivImageWh;

    /**
     * Seven children after the root; the constructor order must match the order of require calls
     * in bind.
     */
    private DeeplinkNewsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvLabel, @NonNull TextView tvTitle,
            @NonNull TextView tvMedia, @NonNull TextView tvTime, @NonNull ImageView ivType, @NonNull ImageView ivPic,
            @NonNull ImageView ivImageWh) {
        this.rootView = rootView;
        this.clDplkNews = rootView;
        this.tvLabel = tvLabel;
        this.tvTitle = tvTitle;
        this.tvMedia = tvMedia;
        this.tvTime = tvTime;
        this.ivType = ivType;
        this.ivPic = ivPic;
        this.ivImageWh = ivImageWh;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeeplinkNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so only layout params come from the parent; attaching is done
        // afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.deeplink_news, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeeplinkNewsBinding bind(@NonNull View rootView) {
        // Each cast throws ClassCastException if the layout declares a different widget class for
        // that id.
        return new DeeplinkNewsBinding((ConstraintLayout) rootView,
                (TextView) require(rootView, R.id.tv_label),
                (TextView) require(rootView, R.id.tv_title),
                (TextView) require(rootView, R.id.tv_media),
                (TextView) require(rootView, R.id.tv_time),
                (ImageView) require(rootView, R.id.iv_type),
                (ImageView) require(rootView, R.id.iv_pic),
                (ImageView) require(rootView, R.id.iv_image_wh));
    }

    /**
     * A missing id becomes a NullPointerException naming the resource, so binding against the
     * wrong layout fails immediately.
     */
    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
