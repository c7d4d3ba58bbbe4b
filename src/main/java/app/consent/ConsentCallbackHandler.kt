package app.consent

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import app.billing.BillingManager
import app.billing.ShowNoticeCoroutine
import app.config.SnackbarCallback as ConsentGatheringListener
import app.config.ConsentManager
import app.config.KvStore
import app.exec.TaskExecutor
import app.launch.ConsentDismissHandler
import app.media.TrackGroupInfo
import app.tasks.TaskContinuation
import statusbar.StatusBarUtils
import com.android.billingclient.api.BillingResult as BillingOutcome
import app.util.RegexListener
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.ump.ConsentInformation
import com.google.common.collect.ImmutableList
import com.google.firebase.messaging.FcmBroadcastProcessor
import java.util.ArrayList
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConsentCallbackHandler : FindResultListener, ConsentInformation.OnConsentInfoUpdateSuccessListener,
	Continuation<Int, Task<Int>>, SuccessContinuation<Void?, RegexListener> {

	val owner: Any?
	val payload: Any?
	val showDialog: Boolean

	constructor(owner: Any?, payload: Any?, showDialog: Boolean) {
		this.owner = owner
		this.payload = payload
		this.showDialog = showDialog
	}

	override fun then(o: Void?): Task<RegexListener> {
		val handler = owner as RegexListener.Handler
		val updateCache = showDialog
		val listener = payload as RegexListener
		if (updateCache) {
			synchronized(handler) {
				handler.containerTask = Tasks.forResult(listener)
			}
		}
		return Tasks.forResult(listener)
	}

	override fun then(task: Task<Int>): Task<Int> {
		val context = owner as Context
		val intent = payload as Intent
		if (!(PlatformVersion.isAtLeastO() && task.result == 402)) {
			return task
		} else {
			return FcmBroadcastProcessor.bindToMessagingService(context, intent, this.showDialog)
				.continueWith(TaskExecutor(15), TaskContinuation(15))
		}
	}

	constructor(owner: Any?, showDialog: Boolean, payload: Any?) {
		this.owner = owner
		this.showDialog = showDialog
		this.payload = payload
	}

	override fun combineFutures(i: Int, group: TrackGroupInfo, supports: IntArray): ImmutableList<FutureItem> {
		val host = owner as SelectionHost
		val context = payload as AppContext
		val enabled = this.showDialog
		val procedure = ProgressRunner(host)
		val builder = ImmutableList.builder<FutureItem>()
		for (k in 0 until group.length) {
			val o = FutureItem(i, group, k, context, supports[k], enabled, procedure)
			builder.add(o)
		}
		return builder.build()
	}

	constructor(showDialog: Boolean, owner: ConsentGatheringListener, payload: ConsentManager) {
		this.showDialog = showDialog
		this.owner = owner
		this.payload = payload
	}

	override fun onConsentInfoUpdateSuccess() {
		val listener = owner as ConsentGatheringListener
		val manager = payload as ConsentManager
		if (showDialog) {
			Analytics.reportEvent("Gdpr_show")
			KvStore.put(true, "SHOW_GDPR_DIALOG")
			listener.show()
			StatusBarUtils.attach(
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

		val noSkuDetails = (skuDetailsList == null || skuDetailsList.isEmpty())
		val callProductDetails = this.showDialog
		if (!noSkuDetails) {
			// 保存 SKU 详情，并回调 UI
			billingManager.skuDetailsList = skuDetailsList as List<SkuDetails>?
			billingManager.applySkuDetailsPrice()
			if (callProductDetails && callbackActivity != null) {
				billingManager.startSubscriptionFlow(callbackActivity)
			}
		} else {
			// 查询失败或无 SKU
			if (callProductDetails && callbackActivity != null) {
				callbackActivity.lifecycleScope.launch(
					Dispatchers.Main,
					block = ShowNoticeCoroutine()
				)
			}
		}
	}
}
