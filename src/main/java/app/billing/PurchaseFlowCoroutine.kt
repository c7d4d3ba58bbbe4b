/*
 * Opens the Play billing purchase screen for the first loaded SKU and tags the purchase with the
 * current sequence value from BrowserSyncManager as the account identifier.
 */
package app.billing

import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.BillingFlowParams
import app.domain.BrowserSyncManager
import com.android.billingclient.api.SkuDetails
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope

class PurchaseFlowCoroutine(
	val owner: BillingManager,
	val activity: AppCompatActivity
) : suspend (CoroutineScope) -> Unit {
	/** The decompiled callers pass a continuation slot, always null. */
	constructor(owner: BillingManager, activity: AppCompatActivity, unused: Any?) : this(owner, activity)

	override suspend fun invoke(scope: CoroutineScope) {
		val builder = BillingFlowParams.newBuilder()
		// Throws if the SKU list is null or empty, so SKU details must be loaded before this runs.
		val skuDetails = owner.skuDetailsList!![0]
		val products = ArrayList<SkuDetails>().apply { add(skuDetails) }
		builder.setSkuDetails(products[0])
		builder.setObfuscatedAccountId(BrowserSyncManager.getEnterRespSequence().toString())
		builder.setObfuscatedProfileId("")

		val params = builder.build()
		// Does nothing when the billing client is null, and the launch result is discarded.
		owner.billingClient?.launchBillingFlow(activity, params)
	}
}
