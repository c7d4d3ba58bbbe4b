package app.billing

import androidx.appcompat.app.AppCompatActivity
import app.payflow.BillingParamsBuilder
import app.domain.BrowserSyncManager
import com.android.billingclient.api.SkuDetails
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope

class PurchaseFlowCoroutine(
	val owner: BillingManager,
	val activity: AppCompatActivity
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		val builder = BillingParamsBuilder()
		val skuDetails = owner.skuDetailsList!![0]
		val products = ArrayList<SkuDetails>().apply { add(skuDetails) }
		builder.skuDetailsList = products
		builder.accountId = BrowserSyncManager.getEnterRespSequence().toString()
		builder.profileId = ""

		val params = builder.build()
		owner.billingClient?.launchBillingFlow(activity, params)
	}
}
