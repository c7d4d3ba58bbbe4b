/*
 * Handles Play billing purchase updates. On success, each purchased item is acknowledged and then
 * passed to the manager's listener. For any other code except 1, which the billing library uses
 * for user cancellation, it shows an error toast and reports an analytics event.
 */
package app.billing

import analytics.Analytics
import com.ai.king.browser.R
import app.collections.CollectionUtils
import util.ToastUtil
import com.android.billingclient.api.BillingResult as BillingOutcome
import com.android.billingclient.api.Purchase
import java.util.Objects

class PurchasesUpdateListener(
	val owner: BillingManager
) {
	fun onPurchasesUpdated(billingResult: BillingOutcome, purchases: List<Purchase?>?) {
		val manager = owner
		val responseCode = billingResult.responseCode

		if (responseCode == 0 && purchases != null) {
			for (purchase in purchases) {
				// 检查购买状态
				val gStatus = manager.checkSubscriptionSupport() // 获取subs状态
				Objects.toString(gStatus)

				if (gStatus != null && gStatus.responseCode == 0) {
					// 订阅状态查询成功
					if (purchase != null && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
						// The purchase is acknowledged and forwarded only when headOrNull yields a
						// value, and acknowledgment always comes before the listener call.
						CollectionUtils.headOrNull(purchase.products)?.let {
							manager.acknowledgePurchase(purchase)
							manager.listener?.onPurchase(purchase)
						}
					}
				} else {
					// 订阅状态查询失败
					if (purchase != null && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
						CollectionUtils.headOrNull(purchase.products)?.let {
							manager.acknowledgePurchase(purchase)
							manager.listener?.onPurchase(purchase)
						}
					}
				}
			}
		} else if (responseCode != 1) {
			// 支付失败处理
			ToastUtil.show(R.string.tip_google_pay_error)
			Analytics.reportEvent("Vip_Error", "callback=update;code=${billingResult.responseCode}")
		}
	}
}
