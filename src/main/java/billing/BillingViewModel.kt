package billing

import app.billing.BillingManager
import app.work.constraints2.AppContext

/**
 * Brings the purchase state up to date when a screen opens (the video player calls it from its
 * setup), so a paid user's screen is shown without ads; the billing wrapper connects when needed.
 */
fun BillingViewModel() {
    BillingManager.getInstance(AppContext.get()).refreshPurchases(false, null)
}
