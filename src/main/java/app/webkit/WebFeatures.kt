package app.webkit

import androidx.webkit.internal.ApiFeature
import androidx.webkit.internal.WebViewFeatureInternal

/** WebView features the web tab checks before it uses them. */
object WebFeatures {
    val forceDarkStrategy: ApiFeature.NoFramework
        get() = WebViewFeatureInternal.FORCE_DARK_STRATEGY
}
