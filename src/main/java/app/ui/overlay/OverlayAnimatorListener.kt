package app.ui.overlay

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.media3.ui.DefaultTimeBar

/**
 * Start and end of a player-controls animator ([kind]): 0 the fade-out (the scrubber hides, the
 * faded bars end INVISIBLE), 1 the fade-in (the bars show first, the scrubber comes back), 2 and 3
 * the show animations (state 4 while they run, 0 when done), 4 the overflow drawer sliding in over
 * the basic controls, 5 sliding out again.
 */
class OverlayAnimatorListener(private val overlay: ControlsOverlay, val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            0 -> (overlay.progressView as? DefaultTimeBar)?.hideScrubber(SCRUBBER_MS)
            1 -> {
                overlay.contentView?.visibility = View.VISIBLE
                overlay.topBar?.visibility = View.VISIBLE
                (overlay.progressView as? DefaultTimeBar)?.showScrubber(SCRUBBER_MS)
            }
            2, 3 -> overlay.updateState(4)
            4 -> overlay.sideDrawer?.let {
                it.visibility = View.VISIBLE
                it.translationX = it.width.toFloat()
                it.scrollTo(it.width, 0)
            }
            else -> overlay.leftPanel?.visibility = View.VISIBLE
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                overlay.contentView?.visibility = View.INVISIBLE
                overlay.topBar?.visibility = View.INVISIBLE
                overlay.seekBarContainer?.visibility = View.INVISIBLE
            }
            1 -> {}
            2, 3 -> overlay.updateState(0)
            4 -> overlay.leftPanel?.visibility = View.INVISIBLE
            else -> overlay.sideDrawer?.visibility = View.INVISIBLE
        }
    }

    private companion object {
        const val SCRUBBER_MS = 250L
    }
}
