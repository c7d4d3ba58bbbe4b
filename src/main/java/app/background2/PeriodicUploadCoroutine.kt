package app.background2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.domain.BrowserSyncManager

internal class PeriodicUploadCoroutine {
    suspend fun run() {
        BrowserSyncManager.refresh()

        // Flushes only once refresh() yields a last sync time other than -1.
        if (BrowserSyncManager.getLastSyncTime() != -1L) {
            withContext(Dispatchers.IO) {
                BrowserDbFlushTask().run()
            }
        }
    }
}
