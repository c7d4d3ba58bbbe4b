/*
 * Runs a browser upload step as a coroutine body. It refreshes BrowserSyncManager and then, only
 * if a last sync time exists, runs BrowserDbFlushTask on the IO dispatcher.
 */
package app.background2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import app.domain.BrowserSyncManager

internal class PeriodicUploadCoroutine() : Function2<CoroutineScope, Continuation<Any?>, Any?> {
    /** The decompiled callers construct it with a (null) completion. */
    constructor(@Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?) : this()

    /** Runs [run] as the launched coroutine's body. */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? =
        (this::run as suspend () -> Unit).startCoroutineUninterceptedOrReturn(completion)

    suspend fun run() {
        BrowserSyncManager.refresh()

        // -1 means no sync has happened yet, so the flush task is skipped; refresh still runs on
        // every call.
        if (BrowserSyncManager.getLastSyncTime() != -1L) {
            withContext(Dispatchers.IO) {
                BrowserDbFlushTask(null).invokeSuspend(Unit)
            }
        }
    }
}
