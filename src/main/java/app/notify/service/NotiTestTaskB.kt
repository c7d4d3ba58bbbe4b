/*
 * Sends one analytics event of the process notification type through the shared AnalyticsHelper,
 * after a three-second wait when the activity's delay flag is on.
 */
package app.notify.service

import kotlinx.coroutines.delay
import app.stats.AnalyticsHelper
import com.ai.king.browser.notify.NotiTestActivity

class NotiTestTaskB(private val activity: NotiTestActivity) {
    suspend fun run() {
        if (activity.delay3sEnabled) {
            delay(3000)
        }
        val helper: AnalyticsHelper = SwitchAnimationListener.analyticsHelper
        val timeFormat = NotifyConstants.timeFormat
        val type = NotifyConstants.typeProcess
        helper.send(type, null, true)
    }
}
