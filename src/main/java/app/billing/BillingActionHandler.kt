package app.billing

import android.view.View
import analytics.Analytics as AdAnalytics
import app.account.GoodsInfo
import kotlin.jvm.internal.Lambda

/**
 * Click and callback handlers of [VipDetailActivity]; [mode] selects the one
 * that runs: 0 receives the goods list, 1 a text, the others a clicked view.
 */
class BillingActionHandler(
    val activity: VipDetailActivity,
    val mode: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Casts throw ClassCastException when the value does not fit the mode. Modes 2, 3 and any
     * other value all go to onViewClicked, which branches on mode again.
     */
    override fun invoke(value: Any?): Any? {
        return when (mode) {
            0 -> refreshPurchases(value as List<*>)
            1 -> onGoodsList(value as String?)
            2 -> onViewClicked(value as View)
            3 -> onViewClicked(value as View)
            else -> onViewClicked(value as View)
        }
    }

    /**
     * View clicks: mode 2 shows the dialog and fetches the goods, mode 3 closes
     * the screen, any other mode starts the purchase.
     */
    fun onViewClicked(v: View) {
        when (mode) {
            2 -> {
                VipDetailActivity.showDialog(
                    activity,
                    activity.getDialog()
                )
                // The dialog is shown first. The listener may be answered at once when purchases
                // are already loaded.
                activity.billingManager.fetchPurchases(BillingUpdateListener(activity))
            }

            3 ->
                activity.finish()

            else -> {
                AdAnalytics.reportEvent("Vip_click_buy")
                activity.billingManager.startPurchase(activity)
            }
        }
    }

    /**
     * Takes the first goods entry, passes its id to the billing manager and
     * refreshes the price; without an entry the screen is closed.
     */
    internal fun refreshPurchases(v: List<*>) {
        // An empty list throws IndexOutOfBoundsException. Only a null first entry closes the
        // screen.
        val good = v[0] as GoodsInfo?
        if (good != null) {
            activity.goodsInfo = good
            val productId = good.getGoodsId()
            // A null goods id keeps the product id that was already set.
            if (productId != null) {
                activity.billingManager.productId = productId
            }
            // Query the prices again only when no cached details have one.
            val billingManager = activity.billingManager
            val priceDetails = billingManager.applyProductDetailsPrice()
            var priceSku = false
            if (!priceDetails) {
                priceSku = billingManager.applySkuDetailsPrice()
            }
            if (!priceDetails && !priceSku) {
                activity.billingManager.refreshPurchases(false, null)
            }
            // The price text is refreshed right away with the current formattedPrice, even while a
            // query is still pending.
            VipDetailActivity.updatePriceText(activity)
            return
        }
        activity.finish()
    }

    /**
     * Closes the screen; the received text is not used.
     */
    internal fun onGoodsList(v: String?) {
        activity.finish()
    }
}
