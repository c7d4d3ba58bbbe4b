package extensions

import android.view.View
import util.ViewUtils

/** Runs [action] on a tap, ignoring taps that follow the previous one too closely (double taps). */
fun View.setOnSafeClick(action: (View) -> Unit) {
    ViewUtils.setOnSingleClickListener(this) { action(it) }
}
