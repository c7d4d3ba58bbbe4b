package ads

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import adconfig.AdUnitConfig
import app.ads.AdDelegate
import app.ads.AdMobNativeAdHandler
import app.ads.MultiFormatAdLoader
import app.view.NativeAdContainer
import com.ai.king.browser.R
import com.openmediation.sdk.api.nativead.AdIconView
import com.openmediation.sdk.api.nativead.MediaView

/*
 * AdManager.showNativeAd: the screens' and lists' native ad. Written as extensions of AdManager
 * (callers call it on AdManager as a member) because it returns the MultiFormatAdLoader that
 * holds the shown ad, and AdManager itself must build without that class.
 */

/**
 * Shows the native slot's ad ([AdManager.takeNativeAd]) at [adPlaceId] in [container]: [layoutResId]
 * is inflated into a [NativeAdContainer] whose title, content, cta, adIcon, adMedia and adLabel
 * views (those the layout has) the AdMob native loader fills, and [adDelegate] hears onAdShow
 * through the native show events (AdEventAdapterB, kind 1). Returns the loader that holds the ad
 * (the caller destroys it to release the ad), or null when no ad is loaded or there is no activity
 * or it is closing; with no ad loaded, [forceReload] starts the native slot's load at once.
 */
fun AdManager.showNativeAd(
    activity: Activity?,
    container: ViewGroup,
    adPlaceId: String,
    layoutResId: Int,
    forceReload: Boolean,
    adDelegate: FullAdListener?
): MultiFormatAdLoader? {
    if (activity == null || activity.isFinishing || activity.isDestroyed) return null
    if (!hasNativeAdLoaded()) {
        if (forceReload) loadNativeAd()
        return null
    }
    val ad = takeNativeAd() ?: return null

    // The slot's ad as one loaded unit of the multi-format loader (network 4: the AdMob native loader).
    val config = AdUnitConfig().apply {
        adUnitId = nativeUnitId()
        adName = adPlaceId
        placement = adPlaceId
        networkId = 4
    }
    val loader = MultiFormatAdLoader(config, 0.0, null)
    val handler = AdMobNativeAdHandler(AdDelegate(loader, 5))
    handler.nativeAd = ad
    loader.bannerLoader = handler
    loader.loadTime = System.currentTimeMillis()

    val adView = NativeAdContainer(activity)
    val layout = LayoutInflater.from(activity).inflate(layoutResId, adView, false)
    adView.addView(layout)
    adView.titleView = layout.findViewById(R.id.title)
    adView.descView = layout.findViewById(R.id.content)
    adView.callToActionView = layout.findViewById(R.id.cta)
    adView.adIconView = layout.findViewById<View>(R.id.adIcon) as? AdIconView
    adView.mediaView = layout.findViewById<View>(R.id.adMedia) as? MediaView
    adView.adFlagView = layout.findViewById(R.id.adLabel)

    lastNativeSceneId = adPlaceId
    if (!handler.show(container, adView)) {
        // As the loader's show coroutine reports a failed show.
        loader.reportError(-20012, "ERROR_AD_SHOW_CALL")
        loader.destroy()
        return null
    }
    AdEventAdapterB(adDelegate, 1).onAdShown()
    return loader
}

/** [showNativeAd] for callers whose delegate is a plain action, run once the ad is on screen. */
fun AdManager.showNativeAd(
    activity: Activity?,
    container: ViewGroup,
    adPlaceId: String,
    layoutResId: Int,
    forceReload: Boolean,
    adDelegate: () -> Unit
): MultiFormatAdLoader? = showNativeAd(activity, container, adPlaceId, layoutResId, forceReload, ShownAction(adDelegate))

/**
 * [showNativeAd] under the argument names of the QR result screen; [callback] runs once the shown
 * ad records its impression (the screen then asks for a fresh ad on its next resume, as AdDelegate
 * does for it).
 */
@JvmName("showNativeAdWithCallback")
fun AdManager.showNativeAd(
    hostActivity: Activity?,
    adContainer: ViewGroup,
    location: String,
    layoutId: Int,
    forceShowFallback: Boolean,
    callback: (() -> Unit)?
): MultiFormatAdLoader? =
    showNativeAd(hostActivity, adContainer, location, layoutId, forceShowFallback, null as FullAdListener?)?.also { loader ->
        val ad = (loader.bannerLoader as? AdMobNativeAdHandler)?.nativeAd
        if (ad != null && callback != null) onNativeImpression(ad, callback)
    }

/** A native ad listener that runs [action] when the ad is shown. */
private class ShownAction(private val action: () -> Unit) : FullAdListener {
    override fun onAdShow() = action()

    override fun onAdClosed() {}

    override fun onAdImpression() {}
}
