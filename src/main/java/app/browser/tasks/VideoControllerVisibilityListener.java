package app.browser.tasks;

import com.ai.king.browser.file.VideoPlayViewHolder;

import androidx.media3.ui.PlayerView;

/**
 * Implements e0_2 and adds no methods of its own. It only keeps the holder.
 */
public final class VideoControllerVisibilityListener implements PlayerView.ControllerVisibilityListener {
    public final VideoPlayViewHolder holder;

    public VideoControllerVisibilityListener(VideoPlayViewHolder videoPlayViewHolder) {
        this.holder = videoPlayViewHolder;
    }

    @Override
    public final void onVisibilityChanged(int visibility) {
    }
}
