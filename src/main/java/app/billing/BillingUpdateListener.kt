/*
 * Relays billing callbacks to the VIP detail screen: a purchase shows its dialog, marks the user
 * as powered in the key-value store, broadcasts a retention record, destroys ad loaders and passes
 * the purchase on, while a product list is handed to a main-thread coroutine.
 */
package app.billing

import com.jeremyliao.liveeventbus.LiveEventBus
import ads.AdManager
import analytics.RetentionRecord
import androidx.lifecycle.lifecycleScope
import app.config.KvStore
import app.billing.PurchaseManager
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BillingUpdateListener(val activity: VipDetailActivity) {

    fun onPurchase(purchase: Purchase) {
        VipDetailActivity.showDialog(activity, activity.getDialog())
        KvStore.put(1, "USER_POWER_FLAG")
        LiveEventBus.get<Any>(RetentionRecord::class.java.name).post(RetentionRecord())
        AdManager.destroyAdLoaders()
        PurchaseManager.handlePurchase(purchase, 0, PurchaseCompleteCallback(activity, 0))
    }

    fun onGoodsList(products: List<PurchaseTracker>?) {
        // No coroutine is started for a destroyed or finishing screen, since it would run in that
        // screen's lifecycle scope.
        if (activity.isDestroyed || activity.isFinishing) return
        activity.lifecycleScope.launch(
            Dispatchers.Main,
            block = RenewCheckCoroutine(products, activity, null)
        )
    }
}
