package app.ui.overlay

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Follows a hide animation of the player controls: while it runs the controls are hiding (state
 * 3); at its end only the progress bar is left ([kind] 0, the main bar hid) or nothing is shown
 * (other kinds). A show asked for meanwhile runs then.
 */
class AnimatorStartListener(private val overlay: ControlsOverlay, private val host: View, val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        overlay.updateState(3)
    }

    override fun onAnimationEnd(animation: Animator) {
        overlay.updateState(if (kind == 0) 1 else 2)
        if (overlay.transitionPending) {
            host.post(overlay.progressUpdater)
            overlay.transitionPending = false
        }
    }
}
