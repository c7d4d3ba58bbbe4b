package app.billing

import app.fetch.SchedulerFactory
import com.android.billingclient.api.QueryProductDetailsParams.Builder as ProductQueryBuilder
import app.delegate.DelegatingAdapter
import app.util.BillingResponses
import app.util.ErrorReporter
import app.util.EventListener
import app.util.PurchasesQueryRunnable
import com.android.billingclient.api.ProductDetailsResult as QueryResult
import app.widget.QueryTimeoutRunnable
import com.google.android.gms.internal.play_billing.zzb
import java.util.ArrayList
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

class QueryProductDetailsCoroutine(
	val owner: BillingManager,
	val request: ProductQueryBuilder
) : suspend (CoroutineScope) -> QueryResult? {
	override suspend fun invoke(scope: CoroutineScope): QueryResult? {
		val client = owner.billingClient ?: return null
		val params = DelegatingAdapter(request)
		val deferred = CompletableDeferred<QueryResult>()
		val callback = SchedulerFactory(deferred, 15)

		// 检查连接状态
		if (!client.isReady()) {
			val logger = client.logger
			val errCode = BillingResponses.serviceDisconnected

			val errMsg = ErrorReporter.create(2, 7, errCode)
			(logger as EventListener).logEvent(errMsg)
			callback.onResult(errCode, ArrayList())
		} else {
			// 不支持查询商品详情
			if (!client.productDetailsSupported) {
				zzb.zzl("BillingClient", "Querying product details is not supported.")

				val logger = client.logger
				val errCode = BillingResponses.featureNotSupported

				val errMsg = ErrorReporter.create(20, 7, errCode)
				(logger as EventListener).logEvent(errMsg)
				callback.onResult(errCode, ArrayList())
			} else {
				// 执行查询，超时 30 秒
				val runnable = PurchasesQueryRunnable(client, params, callback, 1)
				val successResult = client.executeAsync(
					runnable,
					30000L,
					QueryTimeoutRunnable(client, callback, 16),
					client.mainHandler()
				)

				if (successResult == null) {
					val errCode = client.failureResult()
					val logger = client.logger

					val errMsg = ErrorReporter.create(25, 7, errCode)
					(logger as EventListener).logEvent(errMsg)
					callback.onResult(errCode, ArrayList())
				}
			}
		}

		// 返回异步结果
		return deferred.await()
	}
}
