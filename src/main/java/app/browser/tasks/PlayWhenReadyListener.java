/*
 * Restarts the duration poll whenever the player state changes, until the holder's C is set.
 * Removing pending what-1 messages first keeps at most one poll queued, firing 500 ms after the
 * latest change.
 */
package app.browser.tasks;

import android.os.Handler;

import com.ai.king.browser.file.VideoPlayViewHolder;

import androidx.media3.common.Player;

public final class PlayWhenReadyListener implements Player.Listener {
    public final VideoPlayViewHolder holder;

    public PlayWhenReadyListener(VideoPlayViewHolder videoPlayViewHolder) {
        this.holder = videoPlayViewHolder;
    }

    @Override
    public final void onPlayerStateChanged(boolean z, int i) {
        if (!this.holder.C) {
            Handler handler = this.holder.D;
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 500);
        }
    }
}
