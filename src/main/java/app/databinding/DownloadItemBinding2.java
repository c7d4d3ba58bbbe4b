/*
 * Holds the four views of one site row plus an int variant, all given by the caller. The class
 * itself does no inflation or lookup.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;

/** View binding of item_download_video: a recommended download site's row (icon, hidden title, name). */
public final class DownloadItemBinding2 implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ShapeableImageView iconView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView nameView;

    /**
     * Stored as given and never read in this class; whoever builds the binding decides what each
     * value means.
     */
    public final int variant;

    /**
     * Every argument is stored unchanged, with no null check.
     */
    public DownloadItemBinding2(@NonNull RelativeLayout rootView, @NonNull FrameLayout container, @NonNull ShapeableImageView iconView,
                                @NonNull TextView titleView, @NonNull TextView nameView, int variant) {
        this.rootView = rootView;
        this.container = container;
        this.iconView = iconView;
        this.titleView = titleView;
        this.nameView = nameView;
        this.variant = variant;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
