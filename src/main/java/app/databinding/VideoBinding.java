package app.databinding;

import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_video_open, the video player screen: the root (the player holder finds
 * its player and bar in it) and the three bar icons.
 */
public final class VideoBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivDelete;
    @NonNull
    public final AppCompatImageView ivShare;

    public VideoBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivDelete, @NonNull AppCompatImageView ivShare) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivDelete = ivDelete;
        this.ivShare = ivShare;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
