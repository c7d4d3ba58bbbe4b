package app.ui.overlay

/**
 * The timed steps of the player controls ([kind]): 0 shows the controls (and restarts the hide
 * timer), 1 hides all bars, 2 hides the progress bar, 3 hides the main bar, any other value hides
 * the controls at once without animation.
 */
class HideRunnable(private val overlay: ControlsOverlay, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> overlay.showControls()
            1 -> overlay.hideFullSet.start()
            2 -> overlay.hideRightSet.start()
            3 -> overlay.hideLeftSet.start()
            else -> overlay.updateState(2)
        }
    }
}
