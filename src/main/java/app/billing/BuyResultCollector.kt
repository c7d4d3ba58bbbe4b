/*
 * Handles each payment API response: a non-zero code hands off to a main-thread consume coroutine
 * and stops, while success dispatches the purchase on the main thread, reports an analytics event,
 * may start a background retry loop, and may clear a stored pay-check request.
 */
package app.billing

import analytics.Analytics
import app.account.ApiResponse
import app.account.PayOrder
import app.config.KvStore
import app.config.ScreenUtils
import app.billing.PurchaseManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BuyResultCollector(
    private val repository: PayOrder,
    private val activity: ActivityHolder
) : FlowCollector<ApiResponse<*>> {

    override suspend fun emit(value: ApiResponse<*>) {
        handleResult(value)
    }

    suspend fun handleResult(response: ApiResponse<*>) {
        if (response.code != 0) {
            withContext(Dispatchers.Main, ConsumeCoroutine(repository, activity, null))
            return
        }

        withContext(Dispatchers.Main, PurchaseDispatchCoroutine(activity, null))
        Analytics.reportEvent("Vip_click_buy_success")

        if (KvStore.getInt("USER_POWER_FLAG", 0) != 1) {
            // Each launch raises retryCount by one, and no loop starts once the count is above 15,
            // so a count starting at 0 allows 16 launches.
            if (PurchaseManager.retryCount <= 15) {
                PurchaseManager.retryCount += 1
                ScreenUtils.scope.launch(
                    Dispatchers.IO,
                    block = RetryLoopCoroutine(false)
                )
            }
        }

        val resumePay = repository.resumePay
        // Only an explicit resumePay of 0 clears the key; null or any other value leaves it
        // stored.
        if (resumePay != null && resumePay == 0) {
            KvStore.remove("PAY_CHECK_REQ")
        }
    }
}
