/*
 * Marks the scan completed, then passes the total scanned size to the current GarbageActivity.
 */
package app.garbage.scan

import com.ai.king.browser.ui.garbage.ui.GarbageActivity

suspend fun notifyScanCompleted() {
    GarbageManager.state = ScanState.SCAN_COMPLETED
    // The state is set first, so the walk stops even without an activity.
    val act = GarbageManager.activity ?: return
    val size = GarbageManager.totalScannedSize()
    (act as GarbageActivity).scheduleCleanFinish(size)
}
