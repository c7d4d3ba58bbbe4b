/*
 * Waits 1234 ms, then shows a background notification tagged with the task screen's init source.
 */
package app.task

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.notify.service.NotificationHelper

suspend fun CoroutineScope.TaskInitDelay() {
    delay(1234)
    NotificationHelper.showNotificationFrom("TaskActivity-initView", bg = true)
}
