package app.billing

import kotlinx.coroutines.CoroutineScope

/** Runs [queryPurchasesCoroutine] for [manager]; [listener] gets the purchases (or null). */
class PurchaseQueryCoroutine(
    val manager: BillingManager,
    val listener: BillingUpdateListener?,
    unused: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        queryPurchasesCoroutine(manager, listener)
    }
}
