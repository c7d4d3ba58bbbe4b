package app.webtab

import app.notify.service.NotificationHelper
import app.work.constraints2.AppContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope as TaskScope

// Waits a second before handing the pending event to the notification helper
val handlePendingEvent: suspend TaskScope.() -> Unit = {
    delay(1000L)
    synchronized(NotificationHelper.LOCK) {
        // This runs after the 1000 ms delay and holds NotificationHelper.LOCK, so it never
        // overlaps other holders of that lock.
        NotificationHelper.buildNotification(AppContext.current())
    }
}
