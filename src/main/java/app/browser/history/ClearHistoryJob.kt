package app.browser.history

import app.domain.BrowserSyncManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Clears the browsing history of the current user, as the block that the history screen's
 * "clear all" launches: every webhistory row of the uin is deleted on the IO dispatcher.
 */
class ClearHistoryJob(
    private val model: BrowserViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Any?>, Any?> {

    suspend fun execute(): Int = withContext(Dispatchers.IO) {
        model.lazyUrls.value.deleteByUin(BrowserSyncManager.getEnterRespSequence())
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Any?>): Any? {
        val clear: suspend () -> Any? = { execute() }
        return clear.startCoroutineUninterceptedOrReturn(continuation)
    }
}
