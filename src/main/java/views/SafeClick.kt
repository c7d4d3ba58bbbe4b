package views

import android.view.View
import util.ViewUtils

/** Runs [action] on a tap of this view, ignoring taps that follow too quickly on one another. */
fun View.setOnSafeClickListener(action: (View) -> Unit) {
    ViewUtils.setOnSingleClickListener(this) { action(it) }
}
