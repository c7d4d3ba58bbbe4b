/*
 * Launchable suspend block that queries product details with refresh always forced on, for a
 * non-null activity captured at construction.
 */
package app.billing

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope

class ConsentFlowCoroutine(
	val owner: BillingManager,
	val activity: AppCompatActivity
) : suspend (CoroutineScope) -> Unit {
	/** The decompiled callers pass a continuation slot, always null. */
	constructor(owner: BillingManager, activity: AppCompatActivity, unused: Any?) : this(owner, activity)

	override suspend fun invoke(scope: CoroutineScope) {
		owner.queryProductDetailsAsync(true, activity)
	}
}
