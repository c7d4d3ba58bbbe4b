package app.billing

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope

class ConsentDialogCoroutine(
    val owner: BillingManager,
    val forceRefresh: Boolean,
    val activity: AppCompatActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.queryProductDetailsAsync(forceRefresh, activity)
    }
}
