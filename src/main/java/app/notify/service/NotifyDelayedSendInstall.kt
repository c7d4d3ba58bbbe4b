/*
 * Shows the install push (type 3) for a fixed package name, first suspending 3000 ms when
 * noti.delay3sEnabled is true.
 */
package app.notify.service

import com.ai.king.browser.notify.NotiTestActivity
import kotlinx.coroutines.delay

suspend fun NotifyDelayedSendInstall(noti: NotiTestActivity) {
    if (noti.delay3sEnabled) {
        delay(NotifyConstants.delayMedium.toLong())
    }
    NotifyContent.sharedNotifier.showNotification(NotifyConstants.typeInstall, "com.fast.safe.turbo.browser", true)
}
