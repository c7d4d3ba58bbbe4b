/*
 * Suspends 956 ms, then shows the "showTaskData" notification through NotificationHelper.
 */
package app.home

import app.notify.service.NotificationHelper
import kotlinx.coroutines.delay

class TaskDataDelay {

    suspend fun run(){
        delay(956L)
        NotificationHelper.showNotificationFrom("showTaskData", true)
    }
}
