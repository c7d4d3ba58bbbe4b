package app.dispatch2

import analytics.Analytics
import com.ai.king.browser.R
import util.ToastUtil

/**
 * R8-merged tick whose work is picked by [kind]: 2 is the periodic analytics tick (sends the
 * queued events), 5 tells the user a quick link is already on the home grid, 6 that the quick
 * links were saved.
 */
class ScanTickRunnable(private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            2 -> Analytics.tryFlush(null)
            5 -> ToastUtil.show(R.string.navigation_exists)
            6 -> ToastUtil.show(R.string.navigation_saved)
        }
    }
}
