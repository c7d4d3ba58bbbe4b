/*
 * Queries subscription purchases through the billing client's callback API, suspends until that
 * callback delivers a result, then records the outcome on the view model and hands it to the
 * optional callback. A missing client or any non-OK response clears the stored purchases, marks
 * them unloaded and passes null onward.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CompletableDeferred

suspend fun queryPurchasesCoroutine(viewModel: BillingViewModel, callback: AdManager?) {
    val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
    val billingClient = viewModel.billingClient
    // A null client yields a null result, which the check below treats like a failed query.
    val result = if (billingClient == null) {
        null
    } else {
        // Bridges the callback-based query to a suspending call.
        val deferred = CompletableDeferred<PurchasesResult>()
        billingClient.queryPurchasesAsync(
            params.build()
        ) { billingResult, purchases ->
            deferred.complete(PurchasesResult(billingResult, purchases))
        }
        // Suspends until the listener completes the deferred, so the view model is only updated
        // after the query answers.
        deferred.await()
    }
    // Safe calls make a null result compare unequal to OK, routing it to the failure branch.
    if (result?.billingResult?.responseCode == BillingClient.BillingResponseCode.OK) {
        viewModel.purchases = result?.purchasesList
        viewModel.purchasesLoaded = true
        callback?.onGoodsList(result?.purchasesList)
    } else {
        viewModel.purchases = null
        viewModel.purchasesLoaded = false
        callback?.onGoodsList(null)
    }
}
