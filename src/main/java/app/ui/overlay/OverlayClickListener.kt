package app.ui.overlay

import android.view.View

/**
 * A tap on the player controls' forward ([kind] 0) or rewind (1) button: restarts the hide timer
 * and plays that button's animation ([ControlsOverlay.onButtonClick]).
 */
class OverlayClickListener(private val overlay: ControlsOverlay, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        ControlsOverlay.onButtonClick(overlay, view)
    }
}
