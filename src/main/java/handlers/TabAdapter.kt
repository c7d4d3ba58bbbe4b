package handlers

import android.view.View
import app.notify.service.NotiTestTaskA
import app.notify.service.NotiTestTaskB
import app.notify.service.NotiTestTaskC
import app.notify.service.NotificationHelper
import app.notify.service.NotifyDelayedSendBoostHome
import app.notify.service.NotifyDelayedSendCleanHome
import app.notify.service.NotifyDelayedSendDailyReport
import app.notify.service.NotifyDelayedSendInstall
import app.notify.service.NotifyDelayedSendScanSize
import app.notify.service.NotifyDelayedSendUninstall
import app.notify.service.NotifyDelayedSendWeather
import com.ai.king.browser.notify.NotiTestActivity
import kotlinx.coroutines.launch
import util.ViewUtils

/**
 * A row of the notification test screen: [index] 3 switches the 3 s delay, every other index posts
 * its push (after the delay when it is on).
 */
class TabAdapter(private val activity: NotiTestActivity, private val index: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        if (index == 3) {
            activity.delay3sEnabled = !activity.delay3sEnabled
            return
        }
        // The app's scope: a push still comes when the screen is left during the 3 s delay.
        ViewUtils.scope().launch {
            when (index) {
                0 -> NotificationHelper.showNotificationFrom("NotiTestActivity", false)
                1 -> NotifyDelayedSendWeather(activity)
                2 -> NotifyDelayedSendDailyReport(activity)
                4 -> NotifyDelayedSendCleanHome(activity)
                5 -> NotifyDelayedSendScanSize(activity)
                6 -> NotifyDelayedSendBoostHome(activity)
                7 -> NotiTestTaskB(activity).run()
                8 -> NotiTestTaskC(activity).run()
                9 -> NotifyDelayedSendInstall(activity)
                10 -> NotifyDelayedSendUninstall(activity)
                else -> NotiTestTaskA(activity).run()
            }
        }
    }
}
