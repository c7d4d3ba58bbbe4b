package app.darkmode

import android.webkit.WebSettings
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

/** Turns the WebView's algorithmic darkening (API 33+ dark mode of pages) on or off where supported. */
object ForceDarkHelper {
    fun setOn(settings: WebSettings) = setAllowed(settings, true)

    fun setOff(settings: WebSettings) = setAllowed(settings, false)

    private fun setAllowed(settings: WebSettings, allowed: Boolean) {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, allowed)
        }
    }
}
