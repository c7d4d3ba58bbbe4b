package listeners

import app.ads.NativeAdLoader
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNativeNetworkListener

/**
 * Hands an AnyThink native placement's load result to its loader: loaded, or failed with the
 * network's numeric code (100 when it has none).
 */
class NativeLoadListener(val placementId: String, val loader: NativeAdLoader) : ATNativeNetworkListener {
    override fun onNativeAdLoaded() {
        loader.notifyLoaded()
    }

    override fun onNativeAdLoadFail(adError: AdError?) {
        val code = adError?.code?.toIntOrNull() ?: 100
        loader.notifyLoadFailed(code, adError?.desc ?: "")
    }
}
