/*
 * Shows the weather push (type 9) through sharedNotifier, first suspending 3000 ms when
 * noti.delay3sEnabled is true.
 */
package app.notify.service

import com.ai.king.browser.notify.NotiTestActivity
import kotlinx.coroutines.delay

suspend fun NotifyDelayedSendWeather(noti: NotiTestActivity) {
    if (noti.delay3sEnabled) {
        delay(NotifyConstants.delayMedium.toLong())
    }
    NotifyContent.sharedNotifier.showNotification(NotifyConstants.typeWeather, null, true)
}
