package app.background2

import app.domain.BrowserSyncManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PeriodicSyncCoroutine {
    suspend fun run() {
        BrowserSyncManager.refresh()

        // Syncs only once refresh() yields a last sync time other than -1.
        if (BrowserSyncManager.getLastSyncTime() != -1L) {
            withContext(Dispatchers.IO) {
                BrowserDbSyncTask().run()
            }
        }
    }
}
