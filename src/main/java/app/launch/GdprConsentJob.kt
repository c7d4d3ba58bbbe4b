/*
 * Reads the stored consent string off the main thread and derives one Firebase consent status from
 * it. It then applies that status to four consent types and reports it as an analytics event.
 */
package app.launch

import android.content.SharedPreferences
import analytics.Analytics
import com.iabtcf.decoder.TCString
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GdprConsentJob(
  private val delegate: LaunchActivity,
  private val prefs: SharedPreferences,
  private val gdpr: String
) {
  suspend fun run() {
    val dispatcher = Dispatchers.IO
    val loader = LoadConsentCoroutine(prefs, gdpr)

    val loaded = withContext(dispatcher) { loader.run() }

    // The loaded value is cast to String, so any other type throws here.
    val consentString = loaded as String

    val isEmpty = consentString == ""
    // On an empty string nothing is decoded, and Firebase consent is left unchanged.
    if (isEmpty) {
      return
    }

    val firstDecode = TCString.decode(consentString)

    val purpose = firstDecode.purposesConsent.contains(1)

    val secondDecode = TCString.decode(consentString)

    val vendor = secondDecode.vendorConsent.contains(755)

    val thirdDecode = TCString.decode(consentString)

    thirdDecode.vendorLegitimateInterest.contains(755)

    // Both checks must pass: purpose 1 consented but vendor 755 absent gives DENIED.
    val consentStatus = if (purpose && vendor) {
      FirebaseAnalytics.ConsentStatus.GRANTED
    } else {
      FirebaseAnalytics.ConsentStatus.DENIED
    }

    consentStatus.toString()

    val firebase = FirebaseAnalytics.getInstance(delegate.applicationContext)

    // The same status is applied to analytics storage and all three ad types.
    val map = mapOf(
        Pair(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, consentStatus),
        Pair(FirebaseAnalytics.ConsentType.AD_STORAGE, consentStatus),
        Pair(FirebaseAnalytics.ConsentType.AD_USER_DATA, consentStatus),
        Pair(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, consentStatus))

    firebase.setConsent(map)

    val gdprResult = "Gdpr_result"

    Analytics.reportEventWithArg(gdprResult, consentStatus.toString())
  }
}
