/*
 * Requests the power flag from the service on the IO dispatcher and hands each result to a
 * PowerFlagCollector. On failure, unless silent, it schedules PowerFlagCheckCoroutine, which may
 * relaunch this loop, so failures keep cycling until the retry counter runs out.
 */
package app.billing

import app.account.ServiceLocator
import app.config.ScreenUtils
import app.net.RequestHelper
import app.billing.PurchaseManager
import common.ErrorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class RetryLoopCoroutine(
	val silent: Boolean
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		try {
			val service = ServiceLocator.getService()
			val flow = service.powerFlagFlow(RequestHelper.commonParams())
			val ioFlow = flow.flowOn(Dispatchers.IO)
			val collector = PowerFlagCollector(silent)
			ioFlow.collect(collector)
		} catch (e: Throwable) {
			ErrorLogger.log(e)
			if (!silent) {
				val retryCount = PurchaseManager.retryCount
				// Counts 0 to 3 wait 3 s before the next check, and higher counts wait 5 s. For
				// example, a count of 4 gives 5000 ms.
				val delayTime = if (retryCount < 4) 3000L else 5000L

				val ioDispatcher = Dispatchers.IO
				val powerFlagCheck = PowerFlagCheckCoroutine(delayTime)

				ScreenUtils.scope.launch(ioDispatcher, block = powerFlagCheck)
			}
		}
	}
}
