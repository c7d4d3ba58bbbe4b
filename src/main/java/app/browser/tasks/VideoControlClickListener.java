/*
 * Click handler for the video holder's views. Kind 0 detaches the player view's controller
 * visibility listener; any other kind toggles the view x using its two animations.
 */
package app.browser.tasks;

import android.view.View;

import com.ai.king.browser.file.VideoPlayViewHolder;

import androidx.media3.ui.PlayerView;

public final class VideoControlClickListener implements View.OnClickListener {
    public final int kind;
    public final VideoPlayViewHolder holder;

    public VideoControlClickListener(VideoPlayViewHolder videoPlayViewHolder, int i) {
        this.kind = i;
        this.holder = videoPlayViewHolder;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        VideoPlayViewHolder videoPlayViewHolder = this.holder;
        switch (kind) {
            case 0:
                videoPlayViewHolder.u.setControllerVisibilityListener((PlayerView.ControllerVisibilityListener) null);
                break;
            default:
                // Does nothing until E is true, which VideoHolderRunnable kind 0 sets before
                // installing this listener on x.
                if (!videoPlayViewHolder.E) {
                    return;
                }
                // Both animations are cancelled first so that a fade still running cannot overlap
                // the one started next.
                videoPlayViewHolder.z.cancel();
                videoPlayViewHolder.y.cancel();
                // Visibility 0 is VISIBLE: x fades out with z and is set to GONE (8). Otherwise it
                // fades in with y and is set to VISIBLE.
                if (videoPlayViewHolder.x.getVisibility() == 0) {
                    videoPlayViewHolder.x.startAnimation(videoPlayViewHolder.z);
                    videoPlayViewHolder.x.setVisibility(8);
                    return;
                }
                videoPlayViewHolder.u.onTrackballEvent(null);
                videoPlayViewHolder.x.startAnimation(videoPlayViewHolder.y);
                videoPlayViewHolder.x.setVisibility(0);
        }
    }
}
