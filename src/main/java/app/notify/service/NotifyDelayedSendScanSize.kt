package app.notify.service

import app.config.KvStore
import com.ai.king.browser.notify.NotiTestActivity
import kotlinx.coroutines.delay

suspend fun NotifyDelayedSendScanSize(noti: NotiTestActivity) {
    if (noti.delay3sEnabled) {
        delay(NotifyConstants.delayMedium.toLong())
    }
    // Store a preset scan result size before sending the clean notification
    val scanSize = 1000L*1024*1024
    // 1000L*1024*1024 is 1,048,576,000 bytes (1000 MiB). It is written before the clean-home
    // notification is shown.
    KvStore.put(scanSize, "SCAN_RESULT_SIZE")
    NotifyContent.sharedNotifier.showNotification(NotifyConstants.typeCleanHome, null, true)
}
