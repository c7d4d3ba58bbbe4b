package app.ext

import android.view.View
import util.ViewUtils

/** Runs [action] on a tap of this view; a second tap within the click interval is ignored. */
@Suppress("UNCHECKED_CAST")
fun <T : View> T.click(action: (T) -> Unit) = ViewUtils.setOnSingleClickListener(this) { action(it as T) }
