/*
 * When run, this hides one view in the garbage screen binding: the lottie line container for kind
 * 0, and the scan path text for any other kind.
 */
package app.clean

import android.view.View

import app.databinding.GarbageBinding
import com.ai.king.browser.ui.garbage.ui.GarbageActivity

class HideViewRunnable(private val target: GarbageBinding, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) {
            GarbageActivity.DEFAULT_VALUE
            target.clLottieLine.visibility = View.GONE
            return
        }
        GarbageActivity.DEFAULT_VALUE
        target.tvScanPath.visibility = View.GONE
    }
}
