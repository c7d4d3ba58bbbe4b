/*
 * Loads one adaptive banner for a given ad unit into an AdView that the owning AdmobBannerLoader
 * keeps. The banner width follows the display in dp, the owner's price text rides along as a
 * network extra, and any failure is reported to the owner as a load error.
 */
package app.ads

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import revenue.PaidEventHandler

class BannerLoadTask(
    val adUnitId: String,
    val owner: AdmobBannerLoader,
    val context: Context,
    val displayContext: Context
) {

    fun load() {
        try {
            // The view is stored on the owner first, because the lines below configure and load it
            // through owner.adView.
            val adView = AdView(context).also { owner.adView = it }
            val windowManager = displayContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            // Converts pixels to dp and truncates the result. For example, 1080 px at density 2.75
            // gives 392.7, which becomes 392.
            val widthDp = (metrics.widthPixels / metrics.density).toInt()
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(displayContext, widthDp))
            owner.adView!!.setAdUnitId(adUnitId)
            owner.adView!!.setAdListener(AdmobListener(owner, adUnitId, 0))
            owner.adView!!.setOnPaidEventListener(PaidEventHandler(owner, adUnitId))
            val priceText = owner.priceText
            val extras = Bundle().apply {
                // An empty price text leaves the extras bundle empty.
                if (priceText.isNotEmpty()) {
                    putString("rusd", priceText)
                }
            }
            val request = AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .build()
            owner.adView!!.loadAd(request)
        } catch (_: Throwable) {
            // Any throwable, from view creation to loadAd, ends as this single error.
            owner.onLoadError(-10007, "ERROR_LOAD_EXCEPTION")
        }
    }
}
