/*
 * Groups the views of one download row so row code can set them without repeated lookups. Nothing
 * here inflates or binds, so whoever creates it must find each view and pass it in. The
 * constructor stores each argument as given, and getRoot hands back the row's RelativeLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.ui.base.widget.CircleProgress;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * View binding of item_download: one download row with its icon, video overlay, progress ring,
 * pause/resume button, title, size and state texts, and the delete button.
 */
public final class DownloadItemBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    /** The progress ring's frame, shown while a download is not finished. */
    @NonNull
    public final FrameLayout container;

    /** The delete button of the row. */
    @NonNull
    public final AppCompatImageView pauseIcon;

    @NonNull
    public final ShapeableImageView icon;

    @NonNull
    public final AppCompatImageView completeIcon;

    @NonNull
    public final AppCompatImageView overlay;

    /** Pause or resume. */
    @NonNull
    public final AppCompatImageView actionIcon;

    @NonNull
    public final CircleProgress progress;

    @NonNull
    public final TextView percentText;

    @NonNull
    public final TextView sizeText;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View divider;

    public DownloadItemBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout container,
            @NonNull AppCompatImageView pauseIcon, @NonNull ShapeableImageView icon,
            @NonNull AppCompatImageView completeIcon, @NonNull AppCompatImageView overlay,
            @NonNull AppCompatImageView actionIcon, @NonNull CircleProgress progress, @NonNull TextView percentText,
            @NonNull TextView sizeText, @NonNull TextView actionText, @NonNull TextView titleText,
            @NonNull View divider) {
        this.rootView = rootView;
        this.container = container;
        this.pauseIcon = pauseIcon;
        this.icon = icon;
        this.completeIcon = completeIcon;
        this.overlay = overlay;
        this.actionIcon = actionIcon;
        this.progress = progress;
        this.percentText = percentText;
        this.sizeText = sizeText;
        this.actionText = actionText;
        this.titleText = titleText;
        // Each field keeps the exact object passed in, so changes through a field show on the row
        // on screen.
        this.divider = divider;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the RelativeLayout passed as rootView, the row's top view.
        return rootView;
    }
}
