/*
 * Loads and shows an ATSplashAd for a single unit id and reports results through the base loader
 * and AdDelegate. load builds the ad once per handler and starts loading. canShowInActivity then
 * attaches it either to a new FrameLayout added under the activity's content root or to an
 * existing view whose resource name comes from an intent extra. load (when the ad is not ready),
 * canShowInActivity and onResume each remove the unit id from the shared LoadedPlacements
 * registry, which is created lazily in AdConfigHolder. release hides the container and drops the
 * ad, after which isReleased reports true and the next load builds a new ad.
 */
package app.ads

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import app.view.NativeAdContainer
import android.widget.FrameLayout
import app.ads.AdConfigHolder
import com.anythink.splashad.api.ATSplashAd
import md.ContextHolder

class SplashAdHandler(delegate: AdDelegate) : BannerLoaderBase(delegate) {
    @JvmField
    var splashAd: ATSplashAd? = null
    var container: ViewGroup? = null
    @JvmField
    var unitId = ""

    /**
     * The unit id is recorded first so the later registry removals use it. Without a current
     * context nothing is created and an error is reported.
     */
    override fun load(unitId: String, extras: HashMap<*, *>) {
        this.unitId = unitId
        val current = ContextHolder.current()
        if (current != null) {
            if (this.splashAd == null) {
                // The ad is built only on the first load; later loads reuse the same object and
                // just call loadAd again.
                this.splashAd =
                    ATSplashAd(
                        current,
                        unitId,
                        SplashAdListener(unitId, this),
                        20000,
                        ""
                    )
                if (splashAd?.isAdReady() != true) {
                    val loadedPlacements = if (AdConfigHolder.loadedPlacements != null) {
                        AdConfigHolder.loadedPlacements
                    } else {
                        AdConfigHolder.loadedPlacements = LoadedPlacements()
                        AdConfigHolder.loadedPlacements
                    }
                    (loadedPlacements as? LoadedPlacements)?.placements?.remove(this.unitId)
                }
            } else if (splashAd?.isAdReady() != true) {
                val loadedPlacements = if (AdConfigHolder.loadedPlacements != null) {
                    AdConfigHolder.loadedPlacements
                } else {
                    AdConfigHolder.loadedPlacements = LoadedPlacements()
                    AdConfigHolder.loadedPlacements
                }
                (loadedPlacements as? LoadedPlacements)?.placements?.remove(this.unitId)
            }
            splashAd?.loadAd()
        }
        // Also catches the case where construction left splashAd null.
        if (current == null || this.splashAd == null) {
            reportError(-10008, "ERROR_LOAD_NULL")
        }
    }

    /**
     * When the foreground activity's class name starts with the Google Mobile Ads AdActivity name
     * and it is not already finishing, that activity is closed and a dismissal is reported,
     * returning true. Any other activity returns false.
     */
    override fun canShow(activity: Activity): Boolean {
        if (activity.javaClass.name.startsWith("com.google.android.gms.ads.AdActivity", false) && !activity.isFinishing) {
            activity.finish()
            onAdDismissed()
            return true
        }
        return false
    }

    /**
     * Returns true only when the ad is ready and show has been called. The unit is removed from
     * the placement registry before any check, so it is removed even when nothing is shown.
     */
    override fun canShowInActivity(activity: Activity): Boolean {
        val loadedPlacements = if (AdConfigHolder.loadedPlacements != null) {
            AdConfigHolder.loadedPlacements
        } else {
            AdConfigHolder.loadedPlacements = LoadedPlacements()
            AdConfigHolder.loadedPlacements
        }
        (loadedPlacements as? LoadedPlacements)?.placements?.remove(this.unitId)
        var result = false
        if (this.splashAd != null) {
            if (splashAd?.isAdReady() == true) {
                val loadRandomName =
                    activity.intent?.getStringExtra("B0D_Lohpl")
                // With no id name in the intent, a new container is added under the first child of
                // android.R.id.content, with full width and wrapped height.
                if (TextUtils.isEmpty(loadRandomName)) {
                    container = FrameLayout(activity.applicationContext)
                    try {
                        val contentView =
                            (activity.findViewById<View>(android.R.id.content) ?: return result) as ViewGroup
                        when {
                            contentView.childCount > 0 -> {
                                val findViewById = contentView.getChildAt(0) as? ViewGroup
                                if (findViewById != null) {
                                    (container as FrameLayout).visibility = View.VISIBLE
                                    findViewById.addView(
                                        container, ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                        )
                                    )
                                } else return false
                            }
                            else -> return false
                        }
                    } catch (th: Throwable) {
                        // After an exception the ad is still shown, into whatever container was
                        // set.
                        th.printStackTrace()
                    }
                    this.splashAd?.show(activity, container)
                } else {
                    // The extra is looked up as an id resource name in the app package; 0 means no
                    // such id, which returns false.
                    val identifier = activity.resources.getIdentifier(loadRandomName, "id", activity.packageName)
                    if (identifier <= 0) {
                        return false
                    }
                    // If that view is not a ViewGroup, the container is null and show is still
                    // called with it.
                    this.container = activity.findViewById<View>(identifier) as? ViewGroup
                    container?.visibility = View.VISIBLE
                    this.splashAd?.show(activity, container)
                }
                // True only means show was called; it does not report whether the SDK displayed
                // anything.
                return true
            }
        }
        return result
    }

    /**
     * Detaching the listener before dropping the ad keeps late SDK callbacks from reaching this
     * handler.
     */
    override fun release() {
        container?.visibility = View.GONE
        splashAd?.setAdListener(null)
        splashAd = null
    }

    /**
     * An ad that exists but is not ready counts as released.
     */
    override fun isReleased(): Boolean {
        return this.splashAd == null || splashAd?.isAdReady() != true
    }

    /**
     * Coming back to the foreground removes the unit id from the placement registry.
     */
    override fun onResume() {
        val loadedPlacements = if (AdConfigHolder.loadedPlacements != null) {
            AdConfigHolder.loadedPlacements
        } else {
            AdConfigHolder.loadedPlacements = LoadedPlacements()
            AdConfigHolder.loadedPlacements
        }
        (loadedPlacements as? LoadedPlacements)?.placements?.remove(this.unitId)
    }

    /** The splash shows over the activity (canShowInActivity), not inside a given view. */
    override fun show(viewGroup: ViewGroup, adContainer: NativeAdContainer?): Boolean = false
}
