/*
 * Reacts to the billing client's setup result by response code. OK triggers purchase refresh and
 * fetch through the view model. A disconnected or unavailable service is reported to analytics and
 * may show an error toast, guarded by a shared atomic flag on the view model. Any other code is
 * only reported.
 */
package app.billing

import analytics.Analytics
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import util.ToastUtil
import com.ai.king.browser.R

class SetupResultHandler(
    val viewModel: BillingViewModel,
    val isFirstTime: Boolean,
    val activity: AppCompatActivity?,
    val adManager: AdManager?
) {
    fun onSetupFinished(
        billingResult: BillingResult
    ) {
        when (billingResult.responseCode) {

            // Setup succeeded, so the view model refreshes and then fetches purchases, passing the
            // ad manager along.
            BillingClient.BillingResponseCode.OK -> {
                viewModel.refreshPurchases(isFirstTime, activity)
                viewModel.fetchPurchases(adManager)
            }

            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                Analytics.reportEventWithArg("Vip_Error", "callback=setup;code=" + billingResult.responseCode)
                // getAndSet marks the flag true and returns its previous value, so the toast
                // appears only when the flag was still false.
                if (viewModel.initialized.getAndSet(true)) {
                    return
                }
                ToastUtil.showMessage(R.string.vip_supply_error);
            }

            else -> {
                // Other failures produce the same event name, with the numeric code appended.
                Analytics.reportEventWithArg("Vip_Error", "callback=setup;code=" + billingResult.responseCode)
            }
        }
    }
}
