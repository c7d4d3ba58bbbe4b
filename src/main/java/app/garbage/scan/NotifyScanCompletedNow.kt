/*
 * Marks the scan completed, then passes the total scanned size to the current GarbageActivity.
 */
package app.garbage.scan

import com.ai.king.browser.ui.garbage.ui.GarbageActivity

internal suspend fun notifyScanCompletedNow() {
    GarbageManager.state = ScanState.SCAN_COMPLETED
    val act = GarbageManager.activity ?: return
    val size = GarbageManager.totalScannedSize()
    (act as GarbageActivity).scheduleCleanFinish(size)
}
