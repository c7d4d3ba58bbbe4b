/*
 * Fetches the product list from the service as a flow and runs its upstream on the IO dispatcher.
 * Flow errors go to an error handler tied to the catalog, and results are delivered through a
 * collector bound to the same catalog.
 */
package app.billing

import app.account.ServiceLocator
import app.service.ResultCollector
import app.flow.CatchingFlow
import app.coroutine.ErrorHandlerCoroutine
import app.net.RequestHelper
import common.ErrorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class ProductSyncCoroutine(
	val manager: ProductCatalog
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		try {
			val service = ServiceLocator.getService()
			val flow = service.productFlow(RequestHelper.commonParams())

			val ioFlow = flow.flowOn(Dispatchers.IO)
			val errorFlow = CatchingFlow(ioFlow, ErrorHandlerCoroutine(2, manager))
			val collector = ResultCollector(manager, 7)

			errorFlow.collect(collector)
		} catch (e: Throwable) {
			ErrorLogger.log(e)
		}
	}
}
