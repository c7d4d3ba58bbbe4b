package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/** The purchase query and setup code name the billing wrapper so. */
typealias BillingViewModel = BillingManager

/** The purchase query and setup code name the VIP screen's billing listener so. */
typealias AdManager = BillingUpdateListener

/** A purchase as the renewal check receives it. */
typealias PurchaseTracker = Purchase

/** The goods list of the VIP screen (its loading and message data), as the product sync names it. */
typealias ProductCatalog = StatusViewModel

/** The VIP screen's purchase callback, as the billing listener names it. */
typealias PurchaseCompleteCallback = PurchaseCallback

/** The billing client's purchase listener: hands each update to [PurchasesUpdateListener]. */
class PurchasesUpdateHandler(owner: BillingManager) : PurchasesUpdatedListener {
    private val listener = PurchasesUpdateListener(owner)

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        listener.onPurchasesUpdated(result, purchases)
    }
}
