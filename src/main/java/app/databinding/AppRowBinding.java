/*
 * Wraps one app_row file row: root LinearLayout, icon, play mark, name, size, menu icon and
 * divider. Every inflate overload ends in bind, which resolves the six children by id and builds
 * the binding through the private constructor. Four getters return the name, size, icon and play
 * views under second names, so the fields and the getters are two routes to the same objects.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;
import com.google.android.material.imageview.ShapeableImageView;

/** View binding of app_row: one file row of the File tab with icon, play mark, name, size, menu button and divider. */
public final class AppRowBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ShapeableImageView ivIcon;

    @NonNull
    public final AppCompatImageView ivPlay;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvSize;

    @NonNull
    public final AppCompatImageView ivMore;

    @NonNull
    public final View divider;

    /**
     * Private, so only bind creates rows, after all six views have been found.
     */
    private AppRowBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView ivIcon, @NonNull AppCompatImageView ivPlay, @NonNull TextView tvName, @NonNull TextView tvSize, @NonNull AppCompatImageView ivMore, @NonNull View divider) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.ivPlay = ivPlay;
        this.tvName = tvName;
        this.tvSize = tvSize;
        this.ivMore = ivMore;
        this.divider = divider;
    }

    /** The row's name, under the name the File tab's adapter reads. */
    @NonNull
    public TextView getAppName() {
        return tvName;
    }

    /** The row's size line. */
    @NonNull
    public TextView getStatus() {
        return tvSize;
    }

    /** The row's thumbnail or type icon. */
    @NonNull
    public ShapeableImageView getAppIcon() {
        return ivIcon;
    }

    /** The play mark shown over a video row's thumbnail. */
    @NonNull
    public AppCompatImageView getPlayButton() {
        return ivPlay;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppRowBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the row's layout_width and layout_height from the XML are not applied
        // against any container.
        return inflate(inflater, null, false);
    }

    /** Inflates a row for parent without attaching it, as a RecyclerView adapter needs. */
    @NonNull
    public static AppRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static AppRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the XML's layout params be built for
        // that parent's type while leaving the add to the caller. Passing attachToParent as true
        // adds the row here and needs a non-null parent.
        View root = inflater.inflate(R.layout.app_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppRowBinding bind(@NonNull View rootView) {
        ShapeableImageView ivIcon = (ShapeableImageView) require(rootView, R.id.ivIcon);
        AppCompatImageView ivPlay = (AppCompatImageView) require(rootView, R.id.ivPlay);
        TextView tvName = (TextView) require(rootView, R.id.tvName);
        TextView tvSize = (TextView) require(rootView, R.id.tvSize);
        AppCompatImageView ivMore = (AppCompatImageView) require(rootView, R.id.ivMore);
        // The cast changes nothing, because require already returns View; the divider stays a
        // plain View.
        View divider = (View) require(rootView, R.id.divider);
        // The cast requires app_row's root to be a LinearLayout.
        return new AppRowBinding((LinearLayout) rootView, ivIcon, ivPlay, tvName, tvSize, ivMore, divider);
    }

    /**
     * Throws with the id's resource name instead of returning null, so a row layout missing any of
     * the six views fails when bound.
     */
    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
