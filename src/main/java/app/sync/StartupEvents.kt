package app.sync

import analytics.PurchaseRecord
import analytics.SessionMarker
import app.domain.BrowserSyncManager
import kd.EventBus
import sl.CoroutineScope

internal suspend fun CoroutineScope.startupEvents() {
    // Reported before either event is posted.
    BrowserSyncManager.reportEnterResp()

    EventBus
        .Q(PurchaseRecord::class.java.name)
        .e(PurchaseRecord())

    EventBus
        .Q(SessionMarker::class.java.name)
        .e(
            SessionMarker()
        )
}
