package app.browser.tasks;

import com.ai.king.browser.file.VideoPlayViewHolder;

import app.ui.overlay.e0_2;

/**
 * Implements e0_2 and adds no methods of its own. It only keeps the holder.
 */
public final class VideoControllerVisibilityListener implements e0_2 {
    public final VideoPlayViewHolder holder;

    public VideoControllerVisibilityListener(VideoPlayViewHolder videoPlayViewHolder) {
        this.holder = videoPlayViewHolder;
    }
}
