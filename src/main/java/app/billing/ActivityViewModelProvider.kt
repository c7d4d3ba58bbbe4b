package app.billing

import androidx.activity.ComponentActivity
import kotlin.jvm.internal.Lambda

// Shared producer: kind 0 gives the activity's default view model factory,
// kind 1 its view model store, any other kind a listener for a billing manager.
class ActivityViewModelProvider(
    private val owner: Any,
    private val kind: Int
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return when (kind) {
            0 -> (owner as ComponentActivity).defaultViewModelProviderFactory
            1 -> (owner as ComponentActivity).viewModelStore
            else -> PurchasesUpdateListener(owner as BillingManager)
        }
    }
}
