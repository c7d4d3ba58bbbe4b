/*
 * Decides how LaunchActivity's launch continues once consent information returns: a form error,
 * ads being allowed, or a null or non-required privacy status each call tryProceed(false). A
 * required status logs Gdpr_show, stores SHOW_GDPR_DIALOG and opens the privacy options form,
 * whose dismissal returns through ConsentDismissHandler kind 0 as tryProceed(true).
 */
package app.launch

import analytics.Analytics
import app.config.KvStore
import app.config.SnackbarCallback
import com.google.android.ump.UserMessagingPlatform
import com.google.android.ump.FormError
import com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus

class ConsentCompleteListener(private val activity: LaunchActivity) : SnackbarCallback {
    override fun onViewCreated(formError: FormError?) {
        // Ignores the callback once the activity is closing or already ready to proceed.
        if (activity.isDestroyed || activity.isFinishing || activity.readyToProceed) return
        if (formError != null) { activity.tryProceed(false); return }
        if (activity.consentManager.consentInfo?.canRequestAds() == true) {
            activity.tryProceed(false)
        } else if (activity.consentManager.consentInfo?.privacyOptionsRequirementStatus == PrivacyOptionsRequirementStatus.REQUIRED) {
            Analytics.reportEvent("Gdpr_show")
            KvStore.put(true, "SHOW_GDPR_DIALOG")
            // Shows the privacy options form through the consent SDK
            UserMessagingPlatform.showPrivacyOptionsForm(activity, ConsentDismissHandler(activity, 0))
        } else {
            activity.tryProceed(false)
        }
    }

    override fun show() { activity.consentShowing = false }

    fun cancelPendingAds() {
        activity.consentJob?.cancel(null)
        val dlStr = activity.deepLinkUrl
        // A null or empty deep link counts as none, so only then does the launch proceed.
        if (dlStr == null || dlStr.isEmpty()) { activity.proceed(true) }
    }
}
