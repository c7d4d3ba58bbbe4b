/*
 * Turns a stored consent string into Firebase Analytics consent settings. It reads the string off
 * the main thread, decodes it, applies one status to all four consent types and reports that
 * status as an analytics event.
 */
package app.browser.settings

import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import com.google.firebase.analytics.FirebaseAnalytics
import analytics.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateGdprConsent(activity: FragmentActivity, preferences: SharedPreferences, key: String) {
    // The preference read runs on the IO dispatcher, and the rest resumes on the caller's context.
    val gdpr = withContext(Dispatchers.IO) {
        preferences.getString(key, "") ?: ""
    }
    if (gdpr == "") return
    val hasConsent1 = com.iabtcf.decoder.TCString.decode(gdpr).getPurposesConsent().contains(1)
    val hasConsent2 = com.iabtcf.decoder.TCString.decode(gdpr).getVendorConsent().contains(755)
    com.iabtcf.decoder.TCString.decode(gdpr).getVendorLegitimateInterest().contains(755)
    // The status is GRANTED only when purpose 1 and vendor 755 both have consent. If either is
    // missing, every type gets DENIED.
    val state = if (hasConsent1 && hasConsent2) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
    state.toString()
    val consentMap = mapOf(
        FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to state,
        FirebaseAnalytics.ConsentType.AD_STORAGE to state,
        FirebaseAnalytics.ConsentType.AD_USER_DATA to state,
        FirebaseAnalytics.ConsentType.AD_PERSONALIZATION to state
    )
    FirebaseAnalytics.getInstance(activity.applicationContext).setConsent(consentMap)

    Analytics.reportEventWithArg("Gdpr_result", state.toString())
}
