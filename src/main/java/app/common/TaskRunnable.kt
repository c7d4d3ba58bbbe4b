package app.common

import android.view.View
import app.ui.overlay.ControlsOverlay

/**
 * The player controls' layout hook ([kind] 2, on a [ControlsOverlay]): after the controls are laid
 * out anew the overflow drawer is put back where its state has it, open when it shows, else off to
 * the side at its new width.
 */
class TaskRunnable(private val target: Any, val kind: Int) : Runnable, View.OnLayoutChangeListener {
    override fun run() {
        val overlay = target as ControlsOverlay
        val open = overlay.sideDrawer?.visibility == View.VISIBLE
        overlay.applyProgress(if (open) 1f else 0f)
    }

    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (right - left != oldRight - oldLeft) v?.post(this)
    }
}
