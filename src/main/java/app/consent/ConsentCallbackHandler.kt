/*
 * Callback object whose untyped owner and payload fields are read differently depending on which
 * method runs. For a consent-info update they are a consent listener and a ConsentManager, and for
 * a billing result they are a BillingManager and an optional activity. The three constructors
 * differ only in parameter order and types. The boolean decides whether the consent form or the
 * subscription flow is shown.
 */
package app.consent

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import app.billing.BillingManager
import app.billing.ShowNoticeCoroutine
import app.config.SnackbarCallback as ConsentGatheringListener
import app.config.ConsentManager
import app.config.KvStore
import app.launch.ConsentDismissHandler
import com.android.billingclient.api.BillingResult as BillingOutcome
import com.android.billingclient.api.SkuDetails
import com.google.android.ump.ConsentInformation
import java.util.ArrayList
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import app.coroutine.CoroutineLauncher
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.launch

class ConsentCallbackHandler : ConsentInformation.OnConsentInfoUpdateSuccessListener {

	val owner: Any?
	val payload: Any?
	val showDialog: Boolean

	constructor(owner: Any?, payload: Any?, showDialog: Boolean) {
		this.owner = owner
		this.payload = payload
		this.showDialog = showDialog
	}

	constructor(owner: Any?, showDialog: Boolean, payload: Any?) {
		this.owner = owner
		this.showDialog = showDialog
		this.payload = payload
	}

	constructor(showDialog: Boolean, owner: ConsentGatheringListener, payload: ConsentManager) {
		this.showDialog = showDialog
		this.owner = owner
		this.payload = payload
	}

	override fun onConsentInfoUpdateSuccess() {
		// These casts throw ClassCastException unless owner and payload were given as a listener
		// and a ConsentManager.
		val listener = owner as ConsentGatheringListener
		val manager = payload as ConsentManager
		if (showDialog) {
			Analytics.reportEvent("Gdpr_show")
			KvStore.put(true, "SHOW_GDPR_DIALOG")
			listener.show()
			UserMessagingPlatform.loadAndShowConsentFormIfRequired(
				manager.activity,
				ConsentDismissHandler(listener, 1)
			)
		} else {
			listener.onViewCreated(null)
		}
	}

	fun handleBillingResult(billingResult: BillingOutcome, skuDetailsList: ArrayList<*>?) {
		val billingManager = this.owner as BillingManager
		val callbackActivity = this.payload as AppCompatActivity?

		Objects.toString(billingResult)

		// A null or empty list counts as a failed query, and in that case the manager's saved list
		// is left unchanged.
		val noSkuDetails = (skuDetailsList == null || skuDetailsList.isEmpty())
		val callProductDetails = this.showDialog
		if (!noSkuDetails) {
			// 保存 SKU 详情，并回调 UI
			billingManager.skuDetailsList = skuDetailsList as MutableList<SkuDetails>?
			billingManager.applySkuDetailsPrice()
			// The subscription flow starts only for a non-empty list with showDialog set and an
			// activity present, while prices are applied in every non-empty case.
			if (callProductDetails && callbackActivity != null) {
				billingManager.startSubscriptionFlow(callbackActivity)
			}
		} else {
			// 查询失败或无 SKU
			if (callProductDetails && callbackActivity != null) {
				// The notice runs on the main thread in the activity's lifecycle scope, so it is
				// cancelled if the activity is destroyed first.
				CoroutineLauncher.launch(callbackActivity.lifecycleScope, Dispatchers.Main, ShowNoticeCoroutine(null))
			}
		}
	}
}
