package app.browser.tasks;

import androidx.media3.ui.PlayerView;

import d2.b1_2;
import d2.c1_2;
import d2.l1_2;
import d2.r1_2;

/**
 * Each event is handled for the owning controller first. It is then passed on to owner.listener
 * only when one is set.
 */
public final class PlayerEventForwarder implements b1_2 {

    public final ExoPlayerController owner;

    public PlayerEventForwarder(ExoPlayerController exoPlayerController) {
        this.owner = exoPlayerController;
    }

    @Override
    public final void A(int i, c1_2 oldPosition, c1_2 newPosition) {
        ExoPlayerController exoPlayerController = this.owner;
        // The resume point is saved only while a new source is pending.
        if (exoPlayerController.prepared) {
            exoPlayerController.saveResumeState();
        }
        b1_2 listener = this.owner.listener;
        if (listener != null) {
            listener.A(i, oldPosition, newPosition);
        }
    }

    @Override
    public final void B(l1_2 timeline, int i) {
        b1_2 listener = this.owner.listener;
        if (listener != null) {
            listener.B(timeline, i);
        }
    }

    @Override
    public final void e(k2.m_2 error) {
        boolean z;
        // Setting prepared makes the next initializePlayer build and set a fresh source.
        this.owner.prepared = true;
        int i = error.n;
        // Only an error with n == 0 and a t2.b_2 somewhere in its cause chain restarts from
        // scratch. Every other error keeps its saved resume point.
        if (i == 0) {
            Throwable cause = error.getCause();
            while (true) {
                if (cause != null) {
                    if (cause instanceof t2.b_2) {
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
            z = i == 0;
        }
        if (z) {
            ExoPlayerController exoPlayerController = this.owner;
            // Clearing the resume point means initializePlayer seeks nowhere and starts at the
            // default position.
            exoPlayerController.resumeWindow = -1;
            exoPlayerController.resumePosition = -9223372036854775807L;
            exoPlayerController.initializePlayer();
        } else {
            this.owner.saveResumeState();
            PlayerView playerView = this.owner.playerView;
            playerView.f(playerView.e());
        }
        b1_2 listener = this.owner.listener;
        if (listener != null) {
            listener.e(error);
        }
    }

    @Override
    public final void r(boolean z) {
        b1_2 listener = this.owner.listener;
        if (listener != null) {
            listener.r(z);
        }
    }

    @Override
    public final void t(int i, boolean z) {
        // Only state 4 touches the view before forwarding.
        if (i == 4) {
            PlayerView playerView = this.owner.playerView;
            playerView.f(playerView.e());
        }
        b1_2 listener = this.owner.listener;
        if (listener != null) {
            listener.t(i, z);
        }
    }

    @Override
    public final void v(r1_2 tracks) {
        b1_2 listener = this.owner.listener;
        if (listener != null) {
            listener.v(tracks);
        }
    }
}
