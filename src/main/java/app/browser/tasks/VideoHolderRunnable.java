/*
 * Runs one of three deferred steps on a video holder, chosen by kind: show the overlay views and
 * player controls, call initializePlayer, or call it only when no player exists.
 */
package app.browser.tasks;

import androidx.media3.ui.PlayerView;

import com.ai.king.browser.file.VideoPlayViewHolder;

public final class VideoHolderRunnable implements Runnable {
    public final int kind;
    public final VideoPlayViewHolder holder;

    public VideoHolderRunnable(VideoPlayViewHolder videoPlayViewHolder, int i) {
        this.kind = i;
        this.holder = videoPlayViewHolder;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        VideoPlayViewHolder videoPlayViewHolder = this.holder;
        switch (kind) {
            case 0: {
                // E is set before the click listener is attached to x, so the first tap on x
                // already toggles it.
                videoPlayViewHolder.E = true;
                videoPlayViewHolder.x.setVisibility(4);
                videoPlayViewHolder.w.setVisibility(0);
                videoPlayViewHolder.x.setOnClickListener(new VideoControlClickListener(videoPlayViewHolder, 1));
                PlayerView playerView = videoPlayViewHolder.u;
                playerView.showController();
                break;
            }
            case 1: {
                // Both later kinds act only while the player view is shown, meaning it and every
                // ancestor are visible and attached. Kind 1 calls initializePlayer whenever a
                // controller exists; this creates a missing player, reloads the source if prepared
                // is true, and otherwise does nothing.
                if (videoPlayViewHolder.u.isShown()) {
                    ExoPlayerController exoPlayerController = videoPlayViewHolder.v;
                    if (exoPlayerController != null) {
                        exoPlayerController.initializePlayer();
                    }
                }
                break;
            }
            default: {
                if (videoPlayViewHolder.u.isShown()) {
                    ExoPlayerController exoPlayerController = videoPlayViewHolder.v;
                    // The default kind calls it only when no player exists, so an existing player
                    // is left as it is.
                    if (exoPlayerController != null && exoPlayerController.exoPlayer == null) {
                        exoPlayerController.initializePlayer();
                    }
                }
            }
        }
    }
}
