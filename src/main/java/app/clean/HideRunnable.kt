package app.clean

import androidx.lifecycle.lifecycleScope
import com.ai.king.browser.ui.garbage.ui.GarbageActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The end of the junk scan: after [delayMs] (the scan animation's last part) the scanning view
 * gives way to the result, the list of what was found, or the empty result when [totalSize] is 0.
 */
class HideRunnable(
    private val activity: GarbageActivity,
    private val delayMs: Long,
    private val totalSize: Long
) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launch {
            delay(delayMs)
            if (activity.isFinishing || activity.isDestroyed) return@launch
            garbageFinish(totalSize, activity)
        }
    }
}
