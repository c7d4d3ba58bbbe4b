/*
 * Runs the Google User Messaging Platform consent update for one activity. It builds request
 * parameters, adding EEA debug geography and a hashed test device id when an id is given. A
 * successful update is handled by ConsentCallbackHandler, which receives the test flag, the
 * listener and this manager. A failed update is passed straight to the listener's onViewCreated.
 */
package app.config

import androidx.fragment.app.FragmentActivity
import app.consent.ConsentCallbackHandler
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import app.config.SnackbarCallback as OnConsentGatheringCompleteListener

class ConsentManager(
    val activity: FragmentActivity,
) {

    val consentInfo: ConsentInformation? = UserMessagingPlatform.getConsentInformation(activity)

    fun requestConsentInfo(
        testDeviceId: String?,
        isTestDevice: Boolean,
        onConsentGatheringCompleteListener: OnConsentGatheringCompleteListener,
    ) {
        val paramsBuilder = ConsentRequestParameters.Builder()
        // Debug settings are only applied when a test device id is given
        if (!testDeviceId.isNullOrEmpty()) {
            val debugSettings = ConsentDebugSettings.Builder(activity)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .addTestDeviceHashedId(testDeviceId)
                .build()
            paramsBuilder.setConsentDebugSettings(debugSettings)
        }
        val params = paramsBuilder.build()


        // When consentInfo is null, nothing is requested and the listener is never called.
        consentInfo?.requestConsentInfoUpdate(
            activity,
            params,
            ConsentCallbackHandler(isTestDevice, onConsentGatheringCompleteListener, this),
            {
                onConsentGatheringCompleteListener.onViewCreated(it)
            },
        )
    }

}
