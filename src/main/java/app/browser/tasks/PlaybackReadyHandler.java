/*
 * Handles the what-1 poll queued on the holder's D handler. Every 500 ms it checks whether the
 * holder's player reports a known duration; once it does, it sets the holder's C to true and stops
 * rescheduling.
 */
package app.browser.tasks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ai.king.browser.file.VideoPlayViewHolder;

import androidx.media3.exoplayer.ExoPlayer;

public final class PlaybackReadyHandler extends Handler {
    public final VideoPlayViewHolder holder;

    public PlaybackReadyHandler(VideoPlayViewHolder videoPlayViewHolder, Looper looper) {
        super(looper);
        this.holder = videoPlayViewHolder;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            long j;
            VideoPlayViewHolder videoPlayViewHolder = this.holder;
            ExoPlayer player = videoPlayViewHolder.v.exoPlayer;
            // A missing player counts as an unknown duration, so polling continues until a player
            // exists and reports a duration.
            if (player != null) {
                j = player.getDuration();
            } else {
                j = -9223372036854775807L;
            }

            if (j != -9223372036854775807L) {
                videoPlayViewHolder.C = true;
                return;
            }
            // Duration is not known yet, so the next check is queued 500 ms later.
            // PlayWhenReadyListener also stops restarting the poll once C is true.
            this.holder.D.sendEmptyMessageDelayed(1, 500);
        }
    }
}
