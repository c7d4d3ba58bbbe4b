/*
 * Listens on the ExoPlayer that ExoPlayerController creates and updates that controller's resume
 * state and controls on position jumps, errors and playback end. It then passes each event on to
 * the controller's optional listener. Error recovery re-enters initializePlayer, which reloads the
 * source because prepared is set to true first.
 */
package app.browser.tasks;

import androidx.media3.ui.PlayerView;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.Tracks;

public final class PlayerEventForwarder implements Player.Listener {

    public final ExoPlayerController owner;

    public PlayerEventForwarder(ExoPlayerController exoPlayerController) {
        this.owner = exoPlayerController;
    }

    /**
     * Saves the resume point only while prepared is true; once a player has started, that happens
     * only after onPlayerError has set it.
     */
    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int i) {
        ExoPlayerController exoPlayerController = this.owner;
        if (exoPlayerController.prepared) {
            exoPlayerController.saveResumeState();
        }
        Player.Listener listener = this.owner.listener;
        if (listener != null) {
            listener.onPositionDiscontinuity(oldPosition, newPosition, i);
        }
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int i) {
        Player.Listener listener = this.owner.listener;
        if (listener != null) {
            listener.onTimelineChanged(timeline, i);
        }
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        boolean z;
        // Set before anything else so that the initializePlayer call below, or a later one, loads
        // and prepares the source again.
        this.owner.prepared = true;
        // Type 0 is the source error type (TYPE_SOURCE), and the cast assumes every error is an
        // ExoPlaybackException. Only for this type is the cause chain walked, looking for
        // BehindLiveWindowException.
        int i = ((androidx.media3.exoplayer.ExoPlaybackException) error).type;
        if (i == 0) {
            Throwable cause = error.getCause();
            while (true) {
                if (cause != null) {
                    if (cause instanceof androidx.media3.exoplayer.source.BehindLiveWindowException) {
                        z = true;
                        break;
                    }
                    cause = cause.getCause();
                } else {
                    z = false;
                    break;
                }
            }
        } else {
            // For any other type, z ends false.
            z = i == 0;
        }
        // In the live-window case, the resume point is cleared to index -1 and the unset time, so
        // playback restarts from the default position. Other errors keep the current point and
        // show the controls.
        if (z) {
            ExoPlayerController exoPlayerController = this.owner;
            exoPlayerController.resumeWindow = -1;
            exoPlayerController.resumePosition = -9223372036854775807L;
            exoPlayerController.initializePlayer();
        } else {
            this.owner.saveResumeState();
            PlayerView playerView = this.owner.playerView;
            playerView.showController();
        }
        // The outside listener sees the error only after recovery or the controls have been
        // handled.
        Player.Listener listener = this.owner.listener;
        if (listener != null) {
            listener.onPlayerError(error);
        }
    }

    @Override
    public final void onIsPlayingChanged(boolean z) {
        Player.Listener listener = this.owner.listener;
        if (listener != null) {
            listener.onIsPlayingChanged(z);
        }
    }

    @Override
    public final void onPlayerStateChanged(boolean z, int i) {
        // State 4 is the ended state (Player.STATE_ENDED), so the controls appear when playback
        // finishes.
        if (i == 4) {
            PlayerView playerView = this.owner.playerView;
            playerView.showController();
        }
        Player.Listener listener = this.owner.listener;
        if (listener != null) {
            listener.onPlayerStateChanged(z, i);
        }
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        Player.Listener listener = this.owner.listener;
        if (listener != null) {
            listener.onTracksChanged(tracks);
        }
    }
}
