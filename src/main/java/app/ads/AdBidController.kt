/*
 * Tracks one ad unit's bid from request to result. fail and onSuccess close a pending request.
 * onBidResponse may reprice the unit from a stored per-unit price tracker. settle reports the
 * winning price and tells cheaper bidders of other units that they lost. Results go to the
 * AdResultOwner held in listener.first, whose ad pool and bidders list collect successful
 * controllers. A priced controller that succeeds joins bidders, and a later settle drains that
 * list. Each outward notice runs as a job launched through CoroutineLauncher on Dispatchers.Main.
 */
package app.ads

import adconfig.AdConfig
import adconfig.AdUnitConfig
import adevents.AdEventListener
import adrender.AdRenderer
import app.download.SwitchableHolder
import app.ads.AdConfigHolder
import app.work.constraints2.AppContext as ContextProvider
import android.app.Activity
import java.util.Timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import app.coroutine.CoroutineLauncher
import app.status.OmState

abstract class AdBidController(
    @JvmField val config: AdUnitConfig,
    @JvmField val bidFloor: Double,
    @JvmField val listener: SwitchableHolder?
) : AdRenderer {

    /**
     * fail and onSuccess both test for OM_PENDING, and only a pending controller gets the full
     * failure or success handling.
     */
    @JvmField var state: OmState = OmState.OM_NONE
    /**
     * Snapshot of config taken at construction, with a null id or name turned into an empty
     * string. settle compares its price with other bidders' prices and passes it as the winner's
     * info.
     */
    @JvmField val bidInfo: AdConfig
    /**
     * Set by onSuccess. Zero means nothing has loaded, which keeps isExpired false.
     */
    @JvmField var loadTime: Long = 0
    /**
     * Cancelled and cleared by fail, onSuccess and destroy, so a settled request stops its
     * timeout.
     */
    @JvmField var timeoutTimer: Timer? = null
    /**
     * Cleared only through cancelExpiryTimer, which destroy, reportError and settle call.
     */
    @JvmField var expiryTimer: Timer? = null

    @JvmField val requestTimeout: Long = 20000L
    @JvmField val retryDelay: Long = 5000L

    // Format 5 on network 4 stays valid longer than other ads.
    @JvmField var ttl: Long = if (config.adFormat == 5 && config.networkId == 4) 13_800_000L else 3_000_000L
    @JvmField var network: AdEventListener? = null

    /** The unit's config, as the ad delegate names it when it sets the price. */
    val adConfig: AdUnitConfig? get() = config

    /** The unit's config, as the network loaders name it (the same object as [config]). */
    @JvmField val adUnitConfig: AdUnitConfig = config

    /** Shows the loaded ad over [activity]; false where this unit's ad can't show so. */
    open fun canShow(activity: Activity): Boolean = false

    /**
     * Delegates to canShow, so a subclass that leaves canShow alone reports false.
     */
    override fun show(activity: Activity): Boolean = canShow(activity)

    /** Drops the loaded ad: stops the request and expiry timers. */
    open fun destroy() {
        timeoutTimer?.cancel()
        timeoutTimer = null
        cancelExpiryTimer()
    }

    init {
        bidInfo = AdConfig(
            config.adUnitId ?: "",
            config.adName ?: "",
            config.price,
            config.adFormat,
            config.networkId,
            config.networkId
        )
    }

    /**
     * Example with the default ttl of 3,000,000 ms: if the ad loaded at time T, it is still valid
     * at T+2,999,999 and expired from T+3,000,000 on. The longer ttl of 13,800,000 ms stretches
     * that window accordingly.
     */
    open fun isExpired(): Boolean =
        loadTime > 0 && (System.currentTimeMillis() - loadTime) >= ttl

    fun cancelExpiryTimer() {
        expiryTimer?.cancel()
        expiryTimer = null
    }

    abstract fun load(params: HashMap<*, *>)

    /**
     * Ends a pending request as failed and reports the code and message to the listener's
     * releaseTask once.
     */
    fun fail(errorCode: Int, errorMessage: String) {
        timeoutTimer?.cancel()
        timeoutTimer = null
        // The timer is cancelled before this check, so even a late failure stops it. A second
        // fail, or a fail after success, returns here without telling the listener again.
        if (state != OmState.OM_PENDING) return

        state = OmState.OM_FAILED

        val holder = listener ?: return
        holder.releaseTask(this, bidInfo, errorCode, errorMessage)
    }

    fun onBidResponse(payload: BidInfo) {
        // The value type is copied for every response, while the repricing below runs only for
        // network 4 with value type 4.
        bidInfo.valueType = payload.valueType

        if (bidInfo.networkId == 4 && payload.valueType == 4) {
            config.let { adConfig ->
                val price = payload.value
                val map = ValueCache.cache
                // The in-memory cache is tried first, and the stored copy is read only when the
                // cache has no tracker for this unit.
                var tracker = map[adConfig.adUnitId]
                if (tracker == null) {
                    // Restore the stored tracker for this unit, if any.
                    tracker = if (ContextProvider.getContext() != null) {
                        // MmkvStore.getString yields an empty string, not null, for an empty key
                        // or a failed read.
                        val json = MmkvStore.getString("ngWKANsq" + adConfig.adUnitId) ?: ""
                        JsonConverter.instance.fromJson(PriceTracker::class.java, json) as PriceTracker?
                    } else {
                        null
                    }
                    // With no stored tracker or no app context, a fresh tracker is created and
                    // saved, so later responses keep adding to it.
                    if (tracker == null) {
                        tracker = PriceTracker(adConfig.adUnitId)
                        ValueCache.saveValue(adConfig.adUnitId, tracker)
                    }
                    map[adConfig.adUnitId] = tracker
                }
                // The unit's price becomes whatever the tracker returns after taking this
                // response's value, not the raw value itself.
                adConfig.price = tracker.addPrice(price)
            }
        }

        // Launched last, so the notice carries the payload after any repricing above.
        CoroutineLauncher.launch(GlobalScope, Dispatchers.Main, CallbackNotifyCoroutine(this, payload, null), 2)
    }

    fun onSuccess() {
        timeoutTimer?.cancel()
        timeoutTimer = null
        loadTime = System.currentTimeMillis()

        // A success that arrives when the controller isn't pending, such as after fail set
        // OM_FAILED, still marks it successful and pools the ad. It skips the bidders list, the
        // result check and owner.proceed.
        if (state != OmState.OM_PENDING) {
            state = OmState.OM_SUCCESS
            val holder = listener ?: return
            val owner = holder.first as AdResultOwner
            owner.adPool.add(owner.placementId, this)
            return
        }

        state = OmState.OM_SUCCESS

        val holder = listener ?: return
        val owner = holder.first as AdResultOwner
        val snapshot = bidInfo

        try {
            owner.adPool.add(owner.placementId, this)
            // Only units with a price holder join bidders, which settle on another controller
            // walks to send loss notices.
            if (config.priceHolder != null) {
                owner.bidders.add(this)
            }
            CoroutineLauncher.launch(GlobalScope, Dispatchers.Main, ResultCheckJob(owner, snapshot, null), 2)
            owner.loaded = true
            owner.adPool.notifyChanged()
            owner.proceed()
        } catch (t: Throwable) {
            t.printStackTrace()
            owner.proceed()
        }
    }

    fun onDismiss() {
        CoroutineLauncher.launch(GlobalScope, Dispatchers.Main, AdCloseNotifier(this, null), 2)
    }

    fun onReady() {
        CoroutineLauncher.launch(GlobalScope, Dispatchers.Main, NotifyLoadedCoroutine2(this, null), 2)
    }

    fun notifyShown() {
        CoroutineLauncher.launch(GlobalScope, Dispatchers.Main, RewardCallbackJob(this, 1, null), 2)
    }

    fun updatePrice(price: Double) {
        CoroutineLauncher.launch(GlobalScope, Dispatchers.Main, NotifyLoadedCoroutine(this, price, null), 2)
    }

    /**
     * Stops the expiry timer and passes the code and message on through NotifyCoroutine, leaving
     * state unchanged.
     */
    fun reportError(errorCode: Int, errorMessage: String) {
        cancelExpiryTimer()
        CoroutineLauncher.launch(GlobalScope, Dispatchers.Main, NotifyCoroutine(this, errorCode, errorMessage, null), 2)
    }

    /**
     * Closes the auction for this controller. It stops expiry, sends price beacons for its own
     * bid, notifies cheaper bidders of other units, empties the bidders list, then launches
     * AdEventNotifier.
     */
    fun settle() {
        cancelExpiryTimer()

        val holder = listener
        if (holder != null) {
            val owner = holder.first as AdResultOwner
            val config = config
            if (config != null && config.priceHolder != null) {
                val priceHolder = config.priceHolder
                val callback = priceHolder?.listener
                if (callback != null) {
                    val info = bidInfo
                    // Beacons go out only when the unit has a price holder whose listener is set,
                    // and that listener's target is read as an AdNetworkConfig.
                    val target = callback.target as AdNetworkConfig
                    val format = target.getFormat() ?: ""
                    val network = target.getNetworkName() ?: ""
                    if (info == null) {
                        if (format.length > 0) {
                            BeaconSender.fireGet(format)
                        }
                        if (network.length > 0) {
                            BeaconSender.fireGet(network)
                        }
                    } else {
                        // The loader is chosen by network id and created once, then kept in
                        // AdConfigHolder for reuse. Id 4 uses MobileAdsProvider, 11 uses
                        // FacebookBidder and 26 uses SdkInitializer. Any other id gets no loader.
                        val loader: AdLoaderBase? = when (info.networkId) {
                            4 -> {
                                if (AdConfigHolder.mobileAdsProvider == null) {
                                    AdConfigHolder.mobileAdsProvider = MobileAdsProvider()
                                }
                                AdConfigHolder.mobileAdsProvider
                            }
                            11 -> {
                                if (AdConfigHolder.facebookBidder == null) {
                                    AdConfigHolder.facebookBidder = FacebookBidder()
                                }
                                AdConfigHolder.facebookBidder
                            }
                            26 -> {
                                if (AdConfigHolder.sdkInitializer == null) {
                                    AdConfigHolder.sdkInitializer = SdkInitializer()
                                }
                                AdConfigHolder.sdkInitializer
                            }
                            else -> null
                        }
                        // With no loader for the network, the non-empty format and network strings
                        // are sent unchanged.
                        if (loader == null) {
                            if (format.length > 0) {
                                BeaconSender.fireGet(format)
                            }
                            if (network.length > 0) {
                                BeaconSender.fireGet(network)
                            }
                        } else {
                            // With a loader, each non-empty string is turned, together with this
                            // bid's price, into the value sent. An empty result sends nothing.
                            if (format.length > 0) {
                                val value = loader.getPrice(format, info.price) ?: ""
                                if (value.length > 0) {
                                    BeaconSender.fireGet(value)
                                }
                            }
                            if (network.length > 0) {
                                val value = loader.buildRequest(network, info.price) ?: ""
                                if (value.length > 0) {
                                    BeaconSender.fireGet(value)
                                }
                            }
                        }
                    }
                }
            }

            // Tell every lower-priced bidder of another unit that it lost.
            synchronized(owner.bidders) {
                // Runs under the lock on bidders and skips entries of the same unit. Only strictly
                // lower prices lose: if this bid is 1.5, a bidder at 1.2 is notified and one at
                // 1.5 is not.
                val iterator = owner.bidders.iterator()
                while (iterator.hasNext()) {
                    val other = iterator.next()
                    if (other.config.adUnitId == config.adUnitId) {
                        continue
                    }
                    val otherInfo = other.bidInfo
                    if (otherInfo.price < bidInfo.price) {
                        val otherConfig = other.config
                        val otherHolder = otherConfig.priceHolder
                        val otherListener = otherHolder?.listener
                        if (otherListener != null) {
                            // The loser's info carries price 0.0 and 11 as its last argument, and
                            // this controller's bidInfo goes alongside it.
                            val lossInfo = AdConfig(
                                otherConfig.adUnitId,
                                otherConfig.adName,
                                0.0,
                                otherConfig.adFormat,
                                otherConfig.networkId,
                                11
                            )
                            otherListener.resolveValue(lossInfo, bidInfo, LossReason.LOST_TO_HIGHER_BIDDER)
                        }
                    }
                }
                // Clearing after the walk means each set of bidders is judged once. A later settle
                // finds the list empty until new successes add to it.
                owner.bidders.clear()
            }
        }

        // Launched whether or not a listener is set.
        CoroutineLauncher.launch(GlobalScope, Dispatchers.Main, AdEventNotifier(this, null), 2)
    }
}
