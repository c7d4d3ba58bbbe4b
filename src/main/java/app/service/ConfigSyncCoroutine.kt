package app.service

import app.account.FcmTokenRequest
import app.account.ServiceLocator
import app.config.KvStore
import app.constants.StoragePaths
import app.domain.BrowserSyncManager
import app.background.ErrorHandlerTask
import app.background.catch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

suspend fun configSyncCoroutine(region: String) {
    // Nothing to send when this value was already stored or there is no content yet.
    if (KvStore.getString(StoragePaths.LAST_SYNCED_KEY, "") == region) return
    if (BrowserSyncManager.enterRespContent.isEmpty()) return
    // Kind 0 records the region under LAST_SYNCED_KEY only when the response code is 0, so a
    // failed sync is retried on the next call.
    ServiceLocator.service.request(FcmTokenRequest(region))
        .flowOn(Dispatchers.IO)
        .catch(ErrorHandlerTask(1, null))
        .collect(ResultCollector(region, 0))
}
