/*
 * Routes ad callbacks to one untyped target, picking the target's class from an integer type code
 * given at construction. Bidding and loading callbacks (start through attachListener, onFailure,
 * onReady) expect type 1, 2 or 4, with any other value treated as the fallback loader. Display
 * callbacks (onAdImpression, onAdShow, onAdClosed) expect types 0 to 3, with any other value
 * treated as the weather screen. applyConfig needs a HashMap target, and resolveValue needs an
 * AdNetworkConfig target. The type code and the target's real class must match, because every
 * branch casts without checking and a mismatch throws ClassCastException.
 */
package app.ads

import app.callbacks.DispatchFunction1
import app.focus.QrResultActivity
import app.ads.AdConfigHolder
import app.config.ScreenUtils
import util.ViewUtils
import com.ai.king.browser.R
import com.ai.king.browser.ad.InsertAdActivity
import com.ai.king.browser.ad.StartOpenAdActivity
import com.ai.king.browser.weather.WeatherActivity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.download.ui.AdBottomSheetDialog
import ads.FullAdListener
import md.ContextHolder
import nk.AdConfigResponse
import adconfig.AdConfig
import ph.AdGroup

/**
 * Holds no state besides target and type, so one instance serves exactly one target for its whole
 * life.
 */
class AdDelegate : AdEventCallback, FullAdListener {
    /**
     * The callback names don't match the target's method names: start reports onSuccess on the
     * target.
     */
    override fun start() {
        when (type) {
            1 -> (target as FindResultListener).onSuccess()
            2 -> (target as JsBridge).onSuccess()
            4 -> (target as NativeAdController).onSuccess()
            else -> (target as MultiFormatAdLoader).onSuccess()
        }
    }

    /**
     * pause is forwarded as notifyShown, not as a pause.
     */
    override fun pause() {
        when (type) {
            1 -> (target as FindResultListener).notifyShown()
            2 -> (target as JsBridge).notifyShown()
            4 -> (target as NativeAdController).notifyShown()
            else -> (target as MultiFormatAdLoader).notifyShown()
        }
    }

    /**
     * resume is forwarded as the target's onReady, which is separate from this class's own onReady
     * below.
     */
    override fun resume() {
        when (type) {
            1 -> (target as FindResultListener).onReady()
            2 -> (target as JsBridge).onReady()
            4 -> (target as NativeAdController).onReady()
            else -> (target as MultiFormatAdLoader).onReady()
        }
    }

    /**
     * For types 1, 2 and 4 the target is dismissed and then destroyed, in that order. The fallback
     * branch only dismisses.
     */
    override fun release() {
        when (type) {
            1 -> {
                (target as FindResultListener).onDismiss()
                (target as FindResultListener).destroy()
            }
            2 -> {
                (target as JsBridge).onDismiss()
                (target as JsBridge).destroy()
            }
            4 -> {
                (target as NativeAdController).onDismiss()
                (target as NativeAdController).destroy()
            }
            else -> (target as MultiFormatAdLoader).onDismiss()
        }
    }

    /**
     * Writes the price to both adConfig and bidInfo so the two stay equal. If adConfig is null,
     * the safe call skips it and only bidInfo changes.
     */
    override fun setPrice(f: Double) {
        when (type) {
            1 -> {
                (target as FindResultListener).adConfig?.price = f
                (target as FindResultListener).bidInfo.price = f
            }
            2 -> {
                (target as JsBridge).adConfig?.price = f
                (target as JsBridge).bidInfo.price = f
            }
            4 -> {
                (target as NativeAdController).adConfig?.price = f
                (target as NativeAdController).bidInfo.price = f
            }
            else -> {
                (target as MultiFormatAdLoader).adConfig?.price = f
                (target as MultiFormatAdLoader).bidInfo.price = f
            }
        }
    }

    override fun reportError(code: Int, message: String) {
        when (type) {
            1 -> (target as FindResultListener).fail(code, message)
            2 -> (target as JsBridge).fail(code, message)
            4 -> (target as NativeAdController).fail(code, message)
            else -> (target as MultiFormatAdLoader).fail(code, message)
        }
    }

    /**
     * The bid info goes straight to the target's onBidResponse without being changed.
     */
    override fun attachListener(x: BidInfo) {
        when (type) {
            1 -> (target as FindResultListener).onBidResponse(x)
            2 -> (target as JsBridge).onBidResponse(x)
            4 -> (target as NativeAdController).onBidResponse(x)
            else -> (target as MultiFormatAdLoader).onBidResponse(x)
        }
    }

    /**
     * On impression, embedded ads reload themselves. Types 0 and 1 do nothing. The dialog clears
     * its container and reloads unless it is detached. The two activities skip the reload once
     * they are finishing or destroyed, and they defer it through a flag while an ad is showing or
     * loading.
     */
    override fun onAdImpression() {
        when (type) {
            0 -> {
            }
            1 -> {
            }
            2 -> {
                val dialog = target as AdBottomSheetDialog
                if (!dialog.isDetached) {
                    // The old ad views are cleared before loadAd so the new ad is not stacked on
                    // top of them.
                    dialog.binding.adContainer?.removeAllViewsInLayout()
                    dialog.loadAd(true)
                }
            }
            3 -> {
                val activity = target as QrResultActivity
                // Views are not touched once the activity is finishing or destroyed.
                if (!activity.isDestroyed && !activity.isFinishing) {
                    // While an ad is showing, the reload is only marked through needsAdReload and
                    // is not started now.
                    if (activity.adShowing) {
                        activity.needsAdReload = true
                    } else {
                        activity.binding.rlNative.removeAllViewsInLayout()
                        activity.loadNativeAd(true)
                    }
                }
            }
            else -> {
                val activity = target as WeatherActivity
                if (!activity.isDestroyed && !activity.isFinishing) {
                    // While an ad is loading, a second load is not started; needsRefresh records
                    // that a refresh is wanted.
                    if (activity.adLoading) {
                        activity.needsRefresh = true
                    } else {
                        activity.binding.adContainer.removeAllViewsInLayout()
                        activity.loadNativeAd(true)
                    }
                }
            }
        }
    }

    /**
     * Fixes the layout once the ad view is shown. Type 0 stretches the interstitial root to the
     * screen height and wires its ad-choices view to a click action. Type 1 sizes the splash view
     * to its host and reveals it. The remaining types make their containers visible.
     */
    override fun onAdShow() {
        when (type) {
            0 -> {
                val activity = target as InsertAdActivity
                // Only the first child is inspected; an empty container leaves the layout as it
                // is.
                if ((activity.binding.adContainer as RelativeLayout).childCount > 0) {
                    val findViewById = (activity.binding.adContainer as RelativeLayout).getChildAt(0)
                        .findViewById<ConstraintLayout>(R.id.rl)
                    if (findViewById != null) {
                        val layoutParams =
                            findViewById.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.height = ScreenUtils.getScreenHeight()
                        findViewById.layoutParams = layoutParams
                        val findViewById4 =
                            findViewById.findViewById<ConstraintLayout>(R.id.ad_choices_container)
                        if (findViewById4 != null) {
                            ViewUtils.setClickAction(findViewById4, DispatchFunction1(activity, 3))
                        }
                    }
                }
            }
            1 -> {
                val activity = target as StartOpenAdActivity
                val childAt = activity.binding.container.getChildAt(0)
                if (childAt != null) {
                    val findViewById3 = childAt.findViewById<View>(R.id.container)
                    if (findViewById3 != null) {
                        val layoutParams = findViewById3.layoutParams as ViewGroup.MarginLayoutParams
                        // Copies the host container's current size. Before the host is laid out,
                        // both values are 0.
                        layoutParams.height = activity.binding.container.height
                        layoutParams.width = activity.binding.container.width
                        findViewById3.layoutParams = layoutParams
                    }
                }
                // Alpha is set to 1 even when no inner container was found, so the host always
                // becomes visible.
                activity.binding.container.alpha = 1.0f
            }
            2 -> {
                (target as AdBottomSheetDialog).binding.adContainer.apply {
                    visibility = View.VISIBLE
                }
            }
            3 -> {
                val activity = target as QrResultActivity
                activity.binding.rlNative.apply {
                    visibility = View.VISIBLE
                }
                activity.binding.vNative.apply {
                    visibility = View.VISIBLE
                }
            }
            else -> {
                WeatherActivity.getBinding(target as WeatherActivity).adContainer.apply {
                    visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Full-screen types 0 and 1 finish their activity. The embedded types use GONE, which also
     * frees the space the ad took in the layout.
     */
    override fun onAdClosed() {
        when (type) {
            0 -> (target as InsertAdActivity).finish()
            1 -> (target as StartOpenAdActivity).finish()
            2 -> (target as AdBottomSheetDialog).binding.adContainer.apply {
                visibility = View.GONE
            }
            3 -> {
                val activity = target as QrResultActivity
                activity.binding.rlNative.apply {
                    visibility = View.GONE
                }
                activity.binding.vNative.apply {
                    visibility = View.GONE
                }
            }
            else -> {
                WeatherActivity.getBinding(target as WeatherActivity).adContainer.apply {
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * Failures go to the target's reportError, while this class's own reportError calls the
     * target's fail.
     */
    override fun onFailure(code: Int, message: String) {
        when (type) {
            1 -> (target as FindResultListener).reportError(code, message)
            2 -> (target as JsBridge).reportError(code, message)
            4 -> (target as NativeAdController).reportError(code, message)
            else -> (target as MultiFormatAdLoader).reportError(code, message)
        }
    }

    /**
     * settle runs first and bidInfo is read afterwards, so any change settle makes to it is seen.
     * Only format 11 then pushes its price through updatePrice; for example, a format 11 bid
     * priced 0.8 calls updatePrice(0.8).
     */
    override fun onReady() {
        when (type) {
            1 -> (target as FindResultListener).settle()
            2 -> (target as JsBridge).settle()
            4 -> (target as NativeAdController).settle()
            else -> (target as MultiFormatAdLoader).settle()
        }
        val bidInfo =
            when (type) {
                1 -> (target as FindResultListener).bidInfo
                2 -> (target as JsBridge).bidInfo
                4 -> (target as NativeAdController).bidInfo
                else -> (target as MultiFormatAdLoader).bidInfo
            }
        if (bidInfo.format == 11) {
            when (type) {
                1 -> (target as FindResultListener).updatePrice(bidInfo.price)
                2 -> (target as JsBridge).updatePrice(bidInfo.price)
                4 -> (target as NativeAdController).updatePrice(bidInfo.price)
                else -> (target as MultiFormatAdLoader).updatePrice(bidInfo.price)
            }
        }
    }

    /**
     * Both values are fixed for the object's life; type decides every cast made on target.
     */
    constructor(target: Any, type: Int) {
        this.target = target
        this.type =
            type
    }

    /**
     * Creates a group registry: the target is an empty map of group name to AdGroup, type is 3,
     * and the map is filled from the config.
     */
    constructor(remoteConfig: AdConfigResponse) : this(HashMap<String, AdGroup>(), 3) {
        applyConfig(remoteConfig)
    }

    /**
     * Empty or null groups leave the existing registry untouched; otherwise the registry is
     * rebuilt from scratch. Each unit gets its group name and priority stamped on it, and each
     * unit id is mapped to the group names that contain it. For example, unit u1 listed under
     * groups A and B gives u1 → [A, B], and listing u1 twice in A does not add A again.
     */
    fun applyConfig(remoteConfig: AdConfigResponse) {
        val groups = remoteConfig.groups
        if (groups != null && groups.isNotEmpty()) {
            // Unchecked cast; only valid for an instance built by the config constructor.
            val flightMgr = target as HashMap<String, AdGroup>
            flightMgr.clear()
            val unitThrottleGroupMap: HashMap<String, MutableList<String>> = HashMap()
            for (adGroup in groups) {
                if (adGroup != null) {
                    val name = adGroup.name
                    val units = adGroup.units
                    if (units != null && units.isNotEmpty()) {
                        for (adUnitConfig in units) {
                            val adUnitId = adUnitConfig.adUnitId
                            val list = unitThrottleGroupMap.getOrPut(adUnitId) { ArrayList() }
                            if (!list.contains(name)) {
                                list.add(name)
                            }
                            // A unit listed in several groups is the same object, so the last
                            // group processed wins for groupName and priority.
                            adUnitConfig.groupName = name
                            adUnitConfig.priority = adGroup.priority
                            // Only format 4 units are seeded from stored history: a price average
                            // and a stored request entry.
                            if (adUnitConfig.format == 4) {
                                val price = ValueCache.getCachedValue(adUnitId)
                                // An average at or near zero counts as no history, so the
                                // configured price is kept.
                                if (price > 1.0E-9) {
                                    adUnitConfig.price = price
                                }
                                val data = if (ContextHolder.current() != null) {
                                    val weatherRequest = MmkvStore.getString("SRZShr7j$adUnitId") ?: ""
                                    GsonHolder.gson.fromJson(
                                        weatherRequest,
                                        WeatherRequest::class.java
                                    )
                                } else {
                                    null
                                }
                                // Only a non-null parse result is cached; otherwise
                                // MetricStore.cache keeps whatever it held.
                                if (data != null) {
                                    MetricStore.cache[adUnitId] = data
                                }
                            }
                        }
                    }
                    // Groups without units are still registered, and a later group with the same
                    // name replaces an earlier one.
                    flightMgr[name] = adGroup
                }
            }
            // All five AdTypes entries get the same map instance, so a change through one is
            // visible through all.
            AdTypes.typeA.groups = unitThrottleGroupMap
            AdTypes.typeB.groups = unitThrottleGroupMap
            AdTypes.typeC.groups = unitThrottleGroupMap
            AdTypes.typeD.groups = unitThrottleGroupMap
            AdTypes.typeE.groups = unitThrottleGroupMap
        }
    }

    /**
     * Requires an AdNetworkConfig target and returns at once when its unit id is empty. With c1
     * present, picks a shared request builder by c1.format (4, 11 or 26), creating it lazily in
     * AdConfigHolder. It then builds a request with c2's price, or with c1's price plus 0.2 when
     * c2 is absent: c1.price 1.5 with no c2 gives 1.7. Without c1, or for any other format, the
     * plain unit id is dispatched instead.
     */
    fun resolveValue(c1: AdConfig?, c2: AdConfig?, reason: LossReason?) {
        val callback = target as AdNetworkConfig
        if (TextUtils.isEmpty(callback.getUnitId())) {
            return
        }
        if (c1 != null) {
            val loader = if (c1.format == 4) {
                if (AdConfigHolder.activityHolder == null) {
                    AdConfigHolder.activityHolder = ActivityHolder()
                }
                AdConfigHolder.activityHolder
            } else if (c1.format == 11) {
                if (AdConfigHolder.apiClient == null) {
                    AdConfigHolder.apiClient = ApiClient()
                }
                AdConfigHolder.apiClient
            } else if (c1.format == 26) {
                if (AdConfigHolder.loadedPlacements == null) {
                    AdConfigHolder.loadedPlacements = LoadedPlacements()
                }
                AdConfigHolder.loadedPlacements
            } else {
                null
            }
            if (loader == null) {
                ScanState.dispatch(callback.getUnitId())
            } else {
                val str = loader.buildRequestWithExtras(
                    callback.getUnitId(), if (c2 != null) {
                        c2.price
                    } else {
                        c1.price + 0.2
                    }, reason
                )
                // An empty built request is not dispatched, so nothing is sent in that case.
                if (str.length > 0) {
                    ScanState.dispatch(str)
                }
            }
        } else {
            ScanState.dispatch(callback.getUnitId())
        }
    }

    /**
     * Untyped on purpose; what it holds depends on type and on which constructor was used.
     */
    val target: Any
    val type: Int
}
