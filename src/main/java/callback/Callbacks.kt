package callback

import com.ai.king.browser.R
import util.ToastUtil

/** Callbacks that run on the main thread after a background save. */
object Callbacks {
    /** After a bookmark is added from the history list: tells the user it was added. */
    @JvmField
    val DEFAULT: () -> Unit = { ToastUtil.show(R.string.bookmark_added) }
}
