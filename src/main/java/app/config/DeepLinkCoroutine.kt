/*
 * Submits a stored deep link once. run reads the target URI and the source saved in KvStore and
 * returns unless both are non-empty. It then marks the deep link as completed and deletes both
 * keys before sending them as a link request on the IO dispatcher. Errors go to
 * ErrorHandlerTask(20) and results go to BackgroundActions.weatherStatus. The class can also be
 * launched directly as a coroutine block that takes a scope and a continuation.
 */
package app.config

import app.account.LinkRequest
import app.account.ServiceLocator
import app.background.BackgroundActions
import app.background.ErrorHandlerTask
import app.background.catch
import app.sort.DeeplinkState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch

class DeepLinkCoroutine(val completion: Continuation<Any?>? = null) : Function2<CoroutineScope, Continuation<Any?>, Any?> {

    suspend fun run() {
        // orEmpty turns a missing or null value into "", so the check below covers both cases.
        val dplk = KvStore.getString("KEY_DEEP_LINK_TARGET_URI", "").orEmpty()
        val adId = KvStore.getString("KEY_DEEP_LINK_SOURCE", "").orEmpty()
        if (dplk.isNullOrEmpty() || adId.isNullOrEmpty()) return
        // The flag is set and both keys are removed before the request is made. A later run
        // therefore returns early and never resends these values, even if this request fails.
        KvStore.put(true, "KEY_HAS_COMPLETED_DEEP_LINK")
        KvStore.remove("KEY_DEEP_LINK_TARGET_URI")
        KvStore.remove("KEY_DEEP_LINK_SOURCE")
        // Failures of the request are swallowed
        runCatching {
            DeeplinkState.asFlow(
                ServiceLocator.getService().requestTheLink(
                    LinkRequest().apply {
                        requestLink = dplk
                        channel = adId
                    }
                ),
                Dispatchers.IO
            )
                .catch(ErrorHandlerTask(20))
                .collect(BackgroundActions.weatherStatus)
        }
    }

    suspend operator fun invoke() = run()

    /** Launched as a coroutine block: runs [run] with the launcher's continuation. */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? = ::run.startCoroutineUninterceptedOrReturn(p2)
}
