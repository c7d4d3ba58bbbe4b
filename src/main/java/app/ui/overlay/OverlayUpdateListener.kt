package app.ui.overlay

import android.animation.ValueAnimator

/**
 * Each frame of a player-controls animator ([kind]): 0 and 1 slide the overflow drawer in or out
 * ([ControlsOverlay.applyProgress]); 2 and 3 fade the controls' background, centre and minimal bars
 * out or in (the animated value is their alpha).
 */
class OverlayUpdateListener(private val overlay: ControlsOverlay, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        when (kind) {
            0, 1 -> overlay.applyProgress(value)
            else -> {
                overlay.contentView?.alpha = value
                overlay.topBar?.alpha = value
                overlay.seekBarContainer?.alpha = value
            }
        }
    }
}
