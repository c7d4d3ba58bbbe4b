package app.billing

import com.android.billingclient.api.QueryProductDetailsParams.Builder as ProductQueryBuilder
import com.android.billingclient.api.ProductDetailsResult as QueryResult
import com.android.billingclient.api.queryProductDetails
import kotlinx.coroutines.CoroutineScope

class QueryProductDetailsCoroutine(
	val owner: BillingManager,
	val request: ProductQueryBuilder
) : suspend (CoroutineScope) -> QueryResult? {
	override suspend fun invoke(scope: CoroutineScope): QueryResult? {
		val client = owner.billingClient ?: return null
		// The client answers a client that is not ready, an unsupported query or a timeout with
		// its own failed result and an empty list.
		return client.queryProductDetails(request.build())
	}
}
