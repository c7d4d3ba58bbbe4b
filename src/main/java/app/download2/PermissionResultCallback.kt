/*
 * Reacts to a permission result for one download task. On denial it marks the task through
 * owner.startProgress and shows a progress notification: mode 0 uses code 3 and posts a
 * DownloadErrorEvent, and mode 1 uses code 9. On a grant it cancels the task's notification and
 * calls ActivityNavigator.setActive(true) while DownloadService is active.
 */
package app.download2

import analytics.Analytics
import analytics.DownloadErrorEvent
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator as SpeedInfo
import app.util.AppSupportUtils
import app.workdb.ActivityNavigator
import com.ai.king.browser.download.DownloadService
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus

class PermissionResultCallback private constructor(
    private val mode: Int,
    val task: DownloadTask,
    val owner: M3u8ProgressCallback,
    val listener: SpeedInfo
) : (Boolean) -> Unit {

    /**
     * Passing owner first selects mode 0. The other constructor takes the same types with task
     * first and selects mode 1, so argument order alone decides the mode.
     */
    constructor(owner: M3u8ProgressCallback, task: DownloadTask, listener: SpeedInfo) : this(0, task, owner, listener)

    constructor(task: DownloadTask, owner: M3u8ProgressCallback, listener: SpeedInfo) : this(1, task, owner, listener)

    override fun invoke(granted: Boolean) {
        when (mode) {
            0 -> {
                if (!granted) {
                    owner.startProgress(task, listener, 3)
                    DownloadNotifications.showTaskProgress(3, task)
                    // The title falls back to an empty string when the task has no progress info.
                    EventBus.get<DownloadErrorEvent>(DownloadErrorEvent::class.java.name).post(
                        DownloadErrorEvent(task.url, task.getProgressInfo()?.title ?: "")
                    )
                } else {
                    DownloadNotifications.cancelNotification(task.id.toInt())
                    if (DownloadService.active) {
                        ActivityNavigator.setActive(true)
                    }
                }
            }
            else -> {
                // Mode 1 drops the pending action whether or not permission was granted.
                DownloadService.pendingActions.remove(task.id)
                if (!granted) {
                    owner.startProgress(task, listener, 9)
                    // With notifications disabled, only a task whose owner has not started yet is
                    // reported as a push failure.
                    if (!AppSupportUtils.isNotificationEnabled(false, 3)) {
                        if (!owner.hasStarted) {
                            Analytics.reportEventWithArg("Kib_push_failed", "nopermission")
                        }
                    } else {
                        DownloadNotifications.showTaskProgress(9, task)
                    }
                    DownloadNotifications.showTaskProgress(9, task)
                } else {
                    val notificationId = task.id.toInt()
                    DownloadNotifications.cancelNotification(notificationId)
                    if (DownloadService.active) {
                        ActivityNavigator.setActive(true)
                    }
                }
            }
        }
    }
}
