/*
 * Delayed step in a retry cycle. After waiting, it reads a stored flag, and while that flag is not
 * 1 it increments a shared counter and launches RetryLoopCoroutine on the IO dispatcher in a
 * screen-wide scope.
 */
package app.billing

import app.config.KvStore
import app.config.ScreenUtils
import app.billing.PurchaseManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PowerFlagCheckCoroutine(
	val delayMillis: Long
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		// 停留时长
		delay(delayMillis)
		// 读取本地保存的电量标志
		val flag = KvStore.getInt("USER_POWER_FLAG", 0)

		// A missing flag reads as 0, so retrying continues. The last launch happens with the
		// counter at 15, which leaves it at 16.
		if (flag != 1 && PurchaseManager.retryCount <= 15) {
			PurchaseManager.retryCount = PurchaseManager.retryCount + 1

			val dispatcher = Dispatchers.IO
			val retryLoop = RetryLoopCoroutine(false)

			ScreenUtils.scope.launch(dispatcher, block = retryLoop)
		}
	}
}
