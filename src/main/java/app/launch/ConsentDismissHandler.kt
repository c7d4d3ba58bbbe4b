package app.launch

import app.config.SnackbarCallback
import com.google.android.ump.ConsentForm.OnConsentFormDismissedListener as ConsentFormDismissedListener
import com.google.android.ump.FormError

/**
 * Dismiss listener for the consent form:
 * - kind 0 continues the [LaunchActivity] launch flow
 * - any other kind forwards the result to a [SnackbarCallback]
 */
class ConsentDismissHandler(
    private val target: Any,
    private val kind: Int,
) : ConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        // target must match kind: a LaunchActivity for 0, a SnackbarCallback for any other, or the
        // cast throws.
        when (kind) {
            0 -> (target as LaunchActivity).tryProceed(true)
            else -> (target as SnackbarCallback).onViewCreated(formError)
        }
    }
}
