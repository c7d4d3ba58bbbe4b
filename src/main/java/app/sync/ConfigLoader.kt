/*
 * Cancels any running sync, clears BrowserSyncManager's enter responses and runs a remote request
 * flow on the IO dispatcher, handing its results to ResultCollector with the given block. Only if
 * that flow throws, and both the account id and the token are non-blank, are the four low bits of
 * syncSetting passed to DeeplinkState.
 */
package app.sync

import app.account.ServiceLocator
import app.domain.BrowserSyncManager
import app.service.ResultCollector
import app.sort.DeeplinkState
import com.facebook.login.v_2.s
import kotlin.jvm.internal.Ref.LongRef as CacheGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

internal suspend fun CoroutineScope.loadConfig(block: () -> Unit) {
    // This is read before the clear below, so the flow gets the sequence from before this reset.
    val acquiredLock = CacheGroup().apply {
        element = BrowserSyncManager.getEnterRespSequence()
    }

    syncJob?.cancel(null)
    BrowserSyncManager.clearEnterResp()

    (
        CollectingFlow(
            ServiceLocator.getService().b(
                s()
            ),
            acquiredLock, 0
        ).flowOn(Dispatchers.IO)
    ).catch {

        if (BrowserSyncManager.accountId.isBlank() ||
            BrowserSyncManager.accountToken.isBlank()
        )
            return@catch
        // Each call gets one bit, so syncSetting 5 (binary 0101) gives true to the first and third
        // calls and false to the second and fourth.
        DeeplinkState.Q(
            BrowserSyncManager.syncSetting and 1 == 1
        )

        DeeplinkState.L(
            BrowserSyncManager.syncSetting and 2 == 2
        )

        DeeplinkState.q(
            BrowserSyncManager.syncSetting and 4 == 4
        )

        DeeplinkState.V(
            BrowserSyncManager.syncSetting and 8 == 8
        )

    }.collect(ResultCollector(block, 3))
}

/** Signs out without the confirm dialog: the same clear of the user's local synced data, with nothing to run after it. */
internal suspend fun CoroutineScope.clearSyncData() = loadConfig {}
