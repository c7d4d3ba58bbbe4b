package app.billing

import analytics.Analytics
import app.account.PayOrder
import app.config.KvStore
import app.config.ScreenUtils
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Purchase bookkeeping for this process: each Play purchase goes to the server's check
 * (pay/checkGooglePay) and is kept under PAY_CHECK_REQ until the server took it; after a verified
 * purchase the VIP flag is polled from the server ([retryCount] checks so far, at most 15).
 */
object PurchaseManager {
    /** Checks of the VIP flag so far; the 15th is the last one. */
    @JvmField
    @Volatile
    var status = 0

    /** The same count as [status], as the Kotlin callers name it. */
    var retryCount: Int
        get() = status
        set(value) {
            status = value
        }

    /**
     * Sends [purchase] to the server's check; [type] 0 is a new purchase, 1 a restored one.
     * [callback] hears the outcome (the VIP screen's dialog).
     */
    @JvmStatic
    fun handlePurchase(purchase: Purchase, type: Int, callback: ActivityHolder) {
        val order = PayOrder()
        order.goodsId = purchase.products.firstOrNull()
        order.purchaseToken = purchase.purchaseToken
        order.resumePay = 0
        // Kept until the server took it (BuyResultCollector drops it then, as resumePay is 0).
        KvStore.put(order, "PAY_CHECK_REQ")
        Analytics.reportEvent("Vip_check", if (type == 0) "buy" else "restore")
        ScreenUtils.scope.launch(Dispatchers.IO) { BuyCoroutine(order, callback).run() }
    }

    /**
     * The server did not take [order]: it stays stored (marked resumePay 1), and the screen behind
     * [holder] is told the purchase is not confirmed.
     */
    @JvmStatic
    fun submitOrder(order: PayOrder, holder: ActivityHolder?) {
        order.resumePay = 1
        KvStore.put(order, "PAY_CHECK_REQ")
        Analytics.reportEvent("Vip_Error", "callback=check;order=" + (order.orderId ?: ""))
        val callback = holder as? PurchaseCallback ?: return
        val activity = callback.owner
        if (activity.isDestroyed || activity.isFinishing) return
        VipDetailActivity.showDialog(activity, activity.getDialog())
        activity.getDialog().showResult(PurchaseState.RENEW_FAIL, callback)
    }

    /**
     * One server check of the VIP flag ended without VIP: unless [silent], another check follows
     * after a pause (3 s for the first four, then 5 s), while fewer than 15 were made.
     */
    @JvmStatic
    fun onPowerChecked(silent: Boolean) {
        if (silent) return
        val delayTime = if (retryCount < 4) 3000L else 5000L
        ScreenUtils.scope.launch(Dispatchers.IO) { PowerFlagCheckCoroutine(delayTime).invoke(this) }
    }
}
