/*
 * Reports the enter response through BrowserSyncManager, then posts a fresh PurchaseRecord and a
 * fresh SessionMarker, each on the event-bus channel named by its class.
 */
package app.sync

import analytics.PurchaseRecord
import analytics.SessionMarker
import app.domain.BrowserSyncManager
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.startupEvents() {
    BrowserSyncManager.reportEnterResp()

    EventBus
        .get<PurchaseRecord>(PurchaseRecord::class.java.name)
        .post(PurchaseRecord())

    EventBus
        .get<SessionMarker>(SessionMarker::class.java.name)
        .post(
            SessionMarker()
        )
}
