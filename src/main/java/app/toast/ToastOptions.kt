package app.toast

import com.ai.king.browser.R
import util.ToastUtil

/** What to tell the user when a background add finishes. */
object ToastOptions {
    /** After adding a page to the Home quick links: a toast when it was added (a duplicate is reported elsewhere). */
    @JvmField
    val EnableToast: (Boolean) -> Unit = { added -> if (added) ToastUtil.show(R.string.navigation_added) }
}
