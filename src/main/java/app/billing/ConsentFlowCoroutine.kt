package app.billing

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope

class ConsentFlowCoroutine(
	val owner: BillingManager,
	val activity: AppCompatActivity
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		owner.queryProductDetailsAsync(true, activity)
	}
}
