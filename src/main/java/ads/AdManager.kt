package ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ads.AdFactory
import app.ads.AdFactoryBase
import app.ads.AdapterFactory3
import app.view.NativeAdContainer
import com.ai.king.browser.ad.InsertAdActivity
import com.ai.king.browser.ad.StartOpenAdActivity
import app.work.constraints2.AppContext
import com.openmediation.sdk.api.listener.AdFullEventListener
import admodel.AdConfig as AdEventData
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader as NativeAdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.jeremyliao.liveeventbus.LiveEventBus
import org.json.JSONObject

/**
 * The app's ad core: ad unit ids per slot (app defaults, replaced by the decoded `om_config2`),
 * two open-ad and two interstitial slots, one native slot, and the full-screen ("insert") ad shown at
 * named places.
 */
object AdManager {

    /** LiveEventBus key that LaunchActivity.AD_LOAD_EVENT observes; posted when an open ad loads. */
    private const val AD_LOAD_EVENT = "AdLoadEvent"

    /** Least time between two insert ads unless a caller ignores the limit (the `ggao_time` default, 40 s). */
    private const val INSERT_INTERVAL_MS = 40_000L

    @JvmField
    val instance: AdManager = this

    /** Ad unit id per slot key; applyConfig replaces entries. */
    private val units = hashMapOf(
        "open" to "ca-app-pub-3940256099942544/9257395921",
        "open2" to "ca-app-pub-3940256099942544/9257395921",
        "insert" to "ca-app-pub-3940256099942544/1033173712",
        "insert2" to "ca-app-pub-3940256099942544/1033173712",
        "native" to "ca-app-pub-3940256099942544/2247696110",
        "insert_native" to "ca-app-pub-3940256099942544/2247696110",
        "insert_native2" to "ca-app-pub-3940256099942544/2247696110"
    )

    /** A native ad stays usable for 1 h after it loaded. */
    private const val NATIVE_TTL_MS = 3_600_000L

    private var nativeAd: NativeAd? = null
    private var nativeLoadedAt = 0L
    private var nativeLoading = false

    @JvmField
    val loadingOpenAdLoader = AdSlotLoader("open", true, AdFactory.instance)

    @JvmField
    val secondaryAdLoader = AdSlotLoader("open2", true, AdFactory.instance)

    private val insertLoaderA = AdSlotLoader("insert", false, AdapterFactory3.instance)
    private val insertLoaderB = AdSlotLoader("insert2", false, AdapterFactory3.instance)

    /** The two native sources the full-screen insert ad (InsertAdActivity) picks from by price. */
    private val insertNativeA = NativeSlotLoader("insert_native", AdapterFactory3.instance)
    private val insertNativeB = NativeSlotLoader("insert_native2", AdapterFactory3.instance)

    /** The native slot's loader while its ad shows as the open ad (see AdSlotLoader). */
    private val openNativeOwner = AdFactory.instance.loader("native")

    /** The first native source of the insert ad (AdPlacement.DEFAULT). */
    @JvmStatic
    fun getNativeManagerA(): NativeSlotLoader = insertNativeA

    /** The second native source of the insert ad (AdPlacement.SECOND). */
    @JvmStatic
    fun getNativeManagerB(): NativeSlotLoader = insertNativeB

    /** Scene ids (placements) whose insert ad sets wasInsertShown, wasOpenShown, wasInterstitialShown. */
    @JvmField
    val stopProcessScenes: List<String> = listOf("Ad_Process_Stop_Insert")

    @JvmField
    val finishScenes: List<String> = listOf("Ad_Process_Finish_Insert", "Ad_Clean_Finish_Insert")

    @JvmField
    val stopOrFinishScenes: List<String> = stopProcessScenes + finishScenes

    @JvmField
    var lastInsertSceneId = ""

    @JvmField
    var lastNativeSceneId = ""

    /** elapsedRealtime of the last ad click. */
    @JvmField
    var lastLoadTime = 0L

    @JvmField
    var lastInsertShowTime = 0L

    @JvmField
    var lastOpenShowTime = 0L

    @JvmField
    var wasInsertShown = false

    @JvmField
    var wasOpenShown = false

    @JvmField
    var wasInterstitialShown = false

    @JvmField
    var wasNativeShown = false

    /** Set when the app goes to the background; read on the next foreground start. */
    @JvmField
    var isPreloading = false

    /** Takes unit ids from a decoded config (a JSON object of slot key to unit id) and reloads when asked. */
    @JvmStatic
    fun applyConfig(activity: Activity?, config: String?, reload: Boolean) {
        if (config.isNullOrEmpty()) return
        val json = try {
            JSONObject(config)
        } catch (e: Exception) {
            return
        }
        for (key in units.keys.toList()) {
            val unit = json.optString(key)
            if (unit.isNotEmpty()) units[key] = unit
        }
        if (reload) {
            destroyAdLoaders()
            preloadOpenAd()
            preloadAll()
        }
    }

    fun isOpenAdsReady(): Boolean =
        loadingOpenAdLoader.loadedConfig() != null || secondaryAdLoader.loadedConfig() != null

    fun isInterstitialReady(): Boolean =
        insertLoaderA.loadedConfig() != null || insertLoaderB.loadedConfig() != null

    fun hasAnyAdLoaded(): Boolean = isInterstitialReady() || isOpenAdsReady()

    /** Whether the native slot holds a fresh ad that a list or screen can show now. */
    @JvmStatic
    fun hasNativeAdLoaded(): Boolean {
        if (nativeAd == null) return false
        if (SystemClock.elapsedRealtime() - nativeLoadedAt >= NATIVE_TTL_MS) {
            nativeAd?.destroy()
            nativeAd = null
            return false
        }
        return true
    }

    /** The native slot's ad unit id (the unit the screens' and lists' native ads load from). */
    @JvmStatic
    fun nativeUnitId(): String = units["native"] ?: ""

    /** Hands the held native ad to the caller that shows it (the slot then loads the next one), or null. */
    @JvmStatic
    fun takeNativeAd(): NativeAd? = takeHeldNativeAd()?.also { wasNativeShown = true }

    private fun takeHeldNativeAd(): NativeAd? {
        if (!hasNativeAdLoaded()) {
            loadNativeAd()
            return null
        }
        val ad = nativeAd
        nativeAd = null
        loadNativeAd()
        return ad
    }

    /** How long the native ad shown as the open ad stays before it closes by itself. */
    private const val OPEN_NATIVE_SHOW_MS = 5_000L

    /**
     * Shows the native slot's ad as the open ad in [container] (headline, body and media) and tells
     * [listener] it was shown; it closes by itself after 5 s ([FullAdListener.onAdClosed]). With no
     * native ad loaded the listener hears onAdClosed at once, so the start goes on without one.
     */
    @JvmStatic
    fun showOpenNativeAd(activity: Activity, container: ViewGroup, listener: FullAdListener?) {
        val ad = takeHeldNativeAd()
        if (ad == null || activity.isFinishing || activity.isDestroyed) {
            ad?.destroy()
            listener?.onAdClosed()
            return
        }
        val adView = NativeAdView(activity)
        val column = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        val headline = TextView(activity).apply { text = ad.headline }
        val body = TextView(activity).apply { text = ad.body }
        val media = MediaView(activity)
        column.addView(headline)
        column.addView(body)
        column.addView(media, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        adView.addView(column)
        adView.setHeadlineView(headline)
        adView.setBodyView(body)
        adView.setMediaView(media)
        adView.setNativeAd(ad)
        container.removeAllViews()
        container.addView(adView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        lastOpenShowTime = SystemClock.elapsedRealtime()
        wasOpenShown = true
        openNativeOwner.isShowing = true
        listener?.onAdShow()
        listener?.onAdImpression()
        Handler(Looper.getMainLooper()).postDelayed({
            openNativeOwner.isShowing = false
            ad.destroy()
            listener?.onAdClosed()
        }, OPEN_NATIVE_SHOW_MS)
    }

    /** What the screen showing a native slot ad runs when that ad records its impression, by ad. */
    private val nativeImpressionActions = java.util.WeakHashMap<NativeAd, () -> Unit>()

    /** Runs [action] once [ad], taken from the native slot, records its impression on screen. */
    @JvmStatic
    fun onNativeImpression(ad: NativeAd, action: () -> Unit) {
        nativeImpressionActions[ad] = action
    }

    /** Loads the native slot unless it holds a fresh ad or a load is under way. */
    @JvmStatic
    fun loadNativeAd() {
        if (nativeLoading || hasNativeAdLoaded()) return
        val unit = units["native"] ?: return
        nativeLoading = true
        var loaded: NativeAd? = null
        NativeAdLoader.Builder(AppContext.get(), unit)
            .forNativeAd { ad ->
                loaded = ad
                nativeLoading = false
                nativeAd = ad
                nativeLoadedAt = SystemClock.elapsedRealtime()
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    nativeLoading = false
                }

                override fun onAdClicked() {
                    lastLoadTime = SystemClock.elapsedRealtime()
                }

                override fun onAdImpression() {
                    loaded?.let { nativeImpressionActions.remove(it)?.invoke() }
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    @JvmStatic
    fun preloadOpenAd() {
        loadingOpenAdLoader.load()
        secondaryAdLoader.load()
    }

    fun loadInsertAd(placement: AdPlacement) {
        if (placement != AdPlacement.SECOND) insertLoaderA.load()
        if (placement != AdPlacement.DEFAULT) insertLoaderB.load()
    }

    /** Loads every slot that holds no usable ad. */
    @JvmStatic
    fun preloadAll() {
        preloadOpenAd()
        loadInsertAd(AdPlacement.PRELOAD)
        loadNativeAd()
        insertNativeA.load()
        insertNativeB.load()
    }

    /** Starts the ad SDK, then loads every slot; [from] names the caller. */
    fun initSdk(context: Context, from: String) {
        MobileAds.initialize(context)
        preloadAll()
    }

    /** Drops every loaded ad (the user became VIP). */
    @JvmStatic
    fun destroyAdLoaders() {
        for (loader in listOf(loadingOpenAdLoader, secondaryAdLoader, insertLoaderA, insertLoaderB)) {
            loader.destroy()
        }
        nativeAd?.destroy()
        nativeAd = null
        insertNativeA.destroy()
        insertNativeB.destroy()
    }

    /**
     * Shows a loaded interstitial (or, failing that, open; failing both, a native ad in the app's
     * full-screen ad screen) ad for [placement] and returns true, or
     * returns false when none is ready. [callback] runs when the ad closes, or at once when none is
     * shown. Within [INSERT_INTERVAL_MS] of the last insert ad nothing is shown unless [ignoreLimit].
     * With [showLoading] nothing is shown: the answer says whether the caller's loading dialog
     * should come first, its action then calls again to show the ad.
     */
    @JvmStatic
    @JvmOverloads
    fun showInsertAd(
        activity: Activity,
        placement: String,
        ignoreLimit: Boolean = false,
        callback: (() -> Unit)? = null,
        showLoading: Boolean = false
    ): Boolean {
        val now = SystemClock.elapsedRealtime()
        val due = ignoreLimit || lastInsertShowTime == 0L || now - lastInsertShowTime >= INSERT_INTERVAL_MS
        val loader = listOf(insertLoaderA, insertLoaderB, loadingOpenAdLoader, secondaryAdLoader)
            .firstOrNull { it.loadedConfig() != null }
        val nativeScreen = if (loader == null) nativeAdScreen(placement) else null
        if (loader == null && nativeScreen == null) preloadAll()
        val ready = due && (loader != null || nativeScreen != null) && !activity.isFinishing && !activity.isDestroyed
        if (showLoading) return ready
        if (!ready) {
            callback?.invoke()
            return false
        }
        lastInsertSceneId = placement
        if (loader == null) {
            // No full-screen ad held: a native ad shown full-screen in the app's own ad screen,
            // which stands over the caller ([callback] runs at once).
            activity.startActivity(Intent(activity, nativeScreen!!).putExtra("INSERT_POSITION_ID", placement))
            lastInsertShowTime = now
            callback?.invoke()
            return true
        }
        loader.show(activity, callback)
        if (loader.open) lastOpenShowTime = now else lastInsertShowTime = now
        if (stopProcessScenes.contains(placement)) wasInsertShown = true
        if (finishScenes.contains(placement)) wasOpenShown = true
        if (stopOrFinishScenes.contains(placement)) wasInterstitialShown = true
        return true
    }

    /**
     * The screen that shows a native ad full-screen at [placement] when no full-screen ad is held:
     * the start screen's open ad (StartOpenAdActivity, the native slot) at the launch, else the
     * insert ad (InsertAdActivity, its two native sources); null when none holds an ad.
     */
    private fun nativeAdScreen(placement: String): Class<out Activity>? = when {
        placement == "Ad_Start_Insert" && hasNativeAdLoaded() -> StartOpenAdActivity::class.java
        insertNativeA.getConfig() != null || insertNativeB.getConfig() != null -> InsertAdActivity::class.java
        else -> null
    }

    fun loadBitmap(fontRes: Int, context: Context): Typeface? = ResourcesCompat.getFont(context, fontRes)

    /**
     * One ad slot: loads its unit through the ad SDK, holds the ad until shown or expired. Its
     * placement's loader is kept in [factory]'s map and is showing while the ad is on screen, so
     * it hears the app go to the background and come back (ActivityLifecycleTracker).
     */
    class AdSlotLoader internal constructor(private val key: String, internal val open: Boolean, factory: AdFactoryBase) {
        private val owner = factory.loader(key)
        private var openAd: AppOpenAd? = null
        private var interstitialAd: InterstitialAd? = null
        private var loadedAt = 0L
        private var loading = false

        // An app-open ad stays usable for 3.8 h, an interstitial for 50 min (as AdBidController).
        private val ttl = if (open) 13_800_000L else 3_000_000L

        /** The unit id of the ad this slot holds, or null when it holds none that is still fresh. */
        fun loadedConfig(): String? {
            if (openAd == null && interstitialAd == null) return null
            if (SystemClock.elapsedRealtime() - loadedAt >= ttl) {
                destroy()
                return null
            }
            return units[key]
        }

        internal fun load() {
            if (loading || loadedConfig() != null) return
            val unit = units[key] ?: return
            val context = AppContext.get()
            loading = true
            val request = AdRequest.Builder().build()
            if (open) {
                AppOpenAd.load(context, unit, request, object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        loading = false
                        openAd = ad
                        loadedAt = SystemClock.elapsedRealtime()
                        LiveEventBus.get<Any>(AD_LOAD_EVENT).post(key)
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        loading = false
                    }
                })
            } else {
                InterstitialAd.load(context, unit, request, object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        loading = false
                        interstitialAd = ad
                        loadedAt = SystemClock.elapsedRealtime()
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        loading = false
                    }
                })
            }
        }

        /** Hands the held ad to the SDK to show; [onClosed] runs when it closes or fails to show. */
        internal fun show(activity: Activity, onClosed: (() -> Unit)?) {
            val openAd = openAd
            val interstitialAd = interstitialAd
            val callback = object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    lastLoadTime = SystemClock.elapsedRealtime()
                }

                override fun onAdDismissedFullScreenContent() {
                    owner.isShowing = false
                    onClosed?.invoke()
                    load()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    owner.isShowing = false
                    onClosed?.invoke()
                    load()
                }
            }
            destroy()
            owner.isShowing = openAd != null || interstitialAd != null
            if (openAd != null) {
                openAd.setFullScreenContentCallback(callback)
                openAd.show(activity)
            } else if (interstitialAd != null) {
                interstitialAd.setFullScreenContentCallback(callback)
                interstitialAd.show(activity)
            }
        }

        internal fun destroy() {
            openAd = null
            interstitialAd = null
            loadedAt = 0L
        }
    }

    /** A loaded native ad of an insert source: its unit id and the price its paid event reported (eCPM in USD). */
    class NativeConfig(val adUnitId: String, val price: Double)

    /**
     * One native source of the insert ad: loads its unit through the ad SDK, holds the ad for an
     * hour, and renders it into the app's native ad frame when the insert screen shows it. Its loader,
     * kept in [factory]'s map, is showing from then until that screen is destroyed.
     */
    class NativeSlotLoader internal constructor(private val key: String, factory: AdFactoryBase) {
        private val owner = factory.loader(key)
        private var ad: NativeAd? = null
        private var loadedAt = 0L
        private var loading = false
        private var price = 0.0
        private var listener: AdFullEventListener<AdEventData>? = null

        /** The held ad's unit and price, or null when none is fresh (a load then starts). */
        fun getConfig(): NativeConfig? {
            val held = ad
            if (held == null) {
                load()
                return null
            }
            if (SystemClock.elapsedRealtime() - loadedAt >= NATIVE_TTL_MS) {
                destroy()
                load()
                return null
            }
            return NativeConfig(units[key] ?: "", price)
        }

        internal fun load() {
            if (loading || ad != null) return
            val unit = units[key] ?: return
            loading = true
            NativeAdLoader.Builder(AppContext.get(), unit)
                .forNativeAd { loaded ->
                    loading = false
                    ad = loaded
                    loadedAt = SystemClock.elapsedRealtime()
                    loaded.setOnPaidEventListener { value ->
                        // micros per impression * 1000 / 1e6: the eCPM in USD
                        price = value.valueMicros / 1000.0
                        listener?.onAdPaid(AdEventData(price, 4))
                    }
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        loading = false
                    }

                    override fun onAdClicked() {
                        listener?.onAdClicked(AdEventData(price, 4))
                    }
                })
                .build()
                .loadAd(AdRequest.Builder().build())
        }

        /**
         * Fills [adContainer]'s title, description, call-to-action, icon and media views with the
         * held ad, puts it into [container] and tells [listener] it was shown. Returns the ad shown,
         * or null when none is held (a load then starts). The source loads its next ad at once.
         */
        fun showNative(
            activity: Activity,
            container: ViewGroup,
            adContainer: NativeAdContainer,
            listener: AdFullEventListener<AdEventData>?
        ): NativeAd? {
            val held = ad
            if (held == null || activity.isFinishing || activity.isDestroyed) {
                load()
                return null
            }
            ad = null
            this.listener = listener
            val adView = NativeAdView(activity)
            (adContainer.titleView as? TextView)?.let { it.text = held.headline; adView.setHeadlineView(it) }
            (adContainer.descView as? TextView)?.let { it.text = held.body; adView.setBodyView(it) }
            (adContainer.callToActionView as? TextView)?.let { it.text = held.callToAction; adView.setCallToActionView(it) }
            adContainer.adIconView?.let { frame ->
                val icon = ImageView(activity)
                icon.setImageDrawable(held.icon?.drawable)
                frame.removeAllViews()
                frame.addView(icon)
                adView.setIconView(icon)
            }
            adContainer.mediaView?.let { frame ->
                val media = MediaView(activity)
                frame.removeAllViews()
                frame.addView(media, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                adView.setMediaView(media)
            }
            (adContainer.parent as? ViewGroup)?.removeView(adContainer)
            adView.addView(adContainer)
            container.removeAllViews()
            container.addView(adView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            adView.setNativeAd(held)
            lastInsertShowTime = SystemClock.elapsedRealtime()
            owner.isShowing = true
            (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(source: LifecycleOwner) {
                    owner.isShowing = false
                    if (this@NativeSlotLoader.listener === listener) this@NativeSlotLoader.listener = null
                }
            })
            listener?.onAdShown()
            load()
            return held
        }

        internal fun destroy() {
            ad?.destroy()
            ad = null
        }
    }
}
