package app.tip

import android.widget.TextView
import com.google.android.material.snackbar.Snackbar

/**
 * A tip shown as a snackbar over the web tab (built by [app.config.SnackbarBuilder.build]), with
 * an optional icon before its message. [updateState] moves it on; from [STATE_DONE] on it is
 * dismissed, because what it pointed at has happened.
 */
class TipPopup(val snackbar: Snackbar?, iconRes: Int = 0) {
    var state: Int = STATE_SHOWN
        private set

    init {
        if (iconRes != 0 && snackbar != null) {
            val text = snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            text?.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
            text?.compoundDrawablePadding = (8 * snackbar.view.resources.displayMetrics.density).toInt()
        }
    }

    fun updateState(newState: Int) {
        state = newState
        if (newState >= STATE_DONE) dismiss()
    }

    fun isShown(): Boolean = snackbar?.isShown == true

    fun dismiss() {
        snackbar?.dismiss()
    }

    companion object {
        const val STATE_SHOWN = 0
        const val STATE_DONE = 3
    }
}
