/*
 * Launchable suspend block that runs the billing manager's product-details query with the refresh
 * flag and the activity, possibly null, captured at construction.
 */
package app.billing

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope

class ConsentDialogCoroutine(
    val owner: BillingManager,
    val forceRefresh: Boolean,
    val activity: AppCompatActivity?
) : suspend (CoroutineScope) -> Unit {
    /** The decompiled callers pass a continuation slot, always null. */
    constructor(owner: BillingManager, forceRefresh: Boolean, activity: AppCompatActivity?, unused: Any?) : this(owner, forceRefresh, activity)

    override suspend fun invoke(scope: CoroutineScope) {
        // The launching scope is ignored, and only the captured fields reach the query.
        owner.queryProductDetailsAsync(forceRefresh, activity)
    }
}
