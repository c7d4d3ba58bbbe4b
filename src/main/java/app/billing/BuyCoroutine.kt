/*
 * Requests payment for an order and collects the response flow on the IO dispatcher through a
 * result collector; any exception thrown while building or collecting the flow is caught and
 * handled by a main-thread coroutine.
 */
package app.billing

import app.account.PayOrder
import app.account.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class BuyCoroutine(
    private val repository: PayOrder,
    private val activity: ActivityHolder
) {
    suspend fun run() {
        val result = Result.runCatching {
            val service = ServiceLocator.getService()
            val flow = service.requestPay(repository)
            val flowOnIo = flow.flowOn(Dispatchers.IO)
            flowOnIo.collect(BuyResultCollector(repository, activity))
        }
        val exception = result.exceptionOrNull()
        if (exception != null) {
            Result.failure<Any?>(exception)
            // Only the failure path reaches this; a successful collection does nothing further
            // here.
            withContext(
                Dispatchers.Main,
                ConsumeCoroutineAlt(repository, activity, null)
            )
        }
    }
}
