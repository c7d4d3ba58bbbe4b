/*
 * Pools loaded ad bids in price-ordered lists keyed by placement and hands them out for showing.
 * enqueue files a bid into the list of every key that shares its group key, then wakes the first
 * listener waiting on the key it was given. add does the same and remembers the bid, so
 * notifyChanged can later run notifyWaiters, which lets the bid's placement claim it through its
 * auto-show state, or else another key in the group. find and pollValid read the best unexpired
 * bid without taking it out, and removeExpired and pollValid prune bids that can no longer be
 * shown. Every public method is synchronized on the instance.
 */
package app.ads

import ads.AdEventAdapterB
import ads.AdManager
import app.ads.AdConfigHolder
import com.openmediation.sdk.api.listener.OMAdRenderShowListener
import java.util.concurrent.LinkedBlockingDeque

class AdRequestQueue {
    /**
     * Listeners waiting per key; enqueue takes one from the front for each bid it pools under that
     * key.
     */
    val requestQueues = HashMap<String, LinkedBlockingDeque<OMAdRenderShowListener>>()
    /**
     * Auto-show state per placement id, consulted by notifyWaiters.
     */
    val loadingStates = HashMap<String, AutoShowTrigger>()
    /**
     * Bids per key, highest price first; the same bid object sits in the list of every key in its
     * group.
     */
    val queuesByKey = HashMap<String, MutableList<AdBidController>>()
    /**
     * Keys registered under each group key; enqueue adds a key the first time a bid arrives for
     * it.
     */
    var placementGroups: MutableMap<String?, MutableList<String>> = HashMap()

    /** The group names each ad unit id is listed under; the remote config sets one map for all five queues. */
    var groups: Map<String, MutableList<String>> = HashMap()

    @Synchronized
    fun enqueue(group: String, bid: AdBidController) {
        // A bid without info or group key is filed under the empty group key.
        val groupKey = bid.bidInfo?.groupKey ?: ""
        val members = placementGroups.getOrPut(groupKey) { mutableListOf() }
        if (members.isEmpty() || !members.contains(group)) {
            members.add(group)
        }

        // Each member key gets the bid, so one arrival fills every placement in the group.
        for (key in members) {
            val queue = queuesByKey.getOrPut(key) { mutableListOf() }
            if (queue.isEmpty()) {
                queue.add(bid)
                continue
            }

            // Keep each queue sorted by price, highest first
            var newPrice = bid.bidInfo?.price
            var oldIdx = 0
            val iterator = queue.iterator()
            // Inserts before the first cheaper bid, or after the last one if none is cheaper. For
            // prices [5, 3], a new 4 lands at index 1 and gives [5, 4, 3], and a new 3 goes after
            // the equal one. A bid with a null price never outranks another and goes to the end.
            while (iterator.hasNext()) {
                val existing = iterator.next()
                val oldPrice = existing.bidInfo?.price

                val shouldReplace = newPrice != null &&
                        oldPrice != null &&
                        newPrice > oldPrice

                if (shouldReplace) {
                    // Breaking right after the insert keeps the iterator from stepping over the
                    // changed list.
                    queue.add(oldIdx, bid)
                    break
                }

                val isLastOld = (oldIdx == queue.size - 1)
                if (isLastOld) {
                    queue.add(bid)
                    break
                }
                oldIdx++
            }
        }

        // Notify the first listener waiting on this key
        val listenerQueue = requestQueues[group]
        // Only one waiter is released per enqueue; with no waiter nothing is notified.
        val listener = listenerQueue?.pollFirst()

        listener?.let { l ->
            val oldBid = l as AdEventAdapterB

            // Only type 1 is acted on, and only when AdManager reports a native ad loaded.
            when (oldBid.adType) {
                1 -> {
                    if (AdManager.hasNativeAdLoaded()) {
                        oldBid.listener?.onAdImpression()
                    }
                }
                else -> { }
            }
        }
    }

    /** The first pooled bid under [key] that has not expired, left in its queue; null when none. */
    @Synchronized
    fun find(key: String?): AdBidController? =
        queuesByKey[key ?: ""]?.firstOrNull { !it.isExpired() }

    /** The bid pooled last; [notifyChanged] wakes its waiters. */
    private var lastPooled: AdBidController? = null

    /** Pools a loaded bid under its placement [key] (as [enqueue]). */
    @Synchronized
    fun add(key: String, bid: AdBidController) {
        enqueue(key, bid)
        lastPooled = bid
    }

    /** Wakes the shows waiting for the bid pooled last. */
    @Synchronized
    fun notifyChanged() {
        lastPooled?.let { notifyWaiters(it) }
    }

    /**
     * Gives the bid's own placement the first chance to auto-show; if that placement has no state,
     * nothing is tried. When its state declines, the other keys in the bid's group are tried in
     * list order, and the first that accepts ends the search.
     */
    @Synchronized
    fun notifyWaiters(bid: AdBidController) {
        val groupKey = bid.bidInfo?.placementId ?: ""
        loadingStates[groupKey]?.let { state ->
            if (state.tryAutoShow()) return
        } ?: return

        val group = placementGroups[bid.bidInfo?.groupKey ?: ""] ?: return
        for (key in group) {
            if (key == groupKey) continue

            val state = loadingStates[key]
            if (state?.tryAutoShow() == true) break
        }
    }

    /**
     * Drops, from every list, bids that are expired, lack bid info, have an ad type other than 4,
     * 11 or 26, or whose loader reports not succeeded. A bid shared by several keys is judged in
     * each list separately.
     */
    @Synchronized
    fun removeExpired() {
        queuesByKey.values.forEach { queue ->
            val iterator = queue.iterator()
            while (iterator.hasNext()) {
                val bid = iterator.next()

                if (bid.isExpired()) {
                    iterator.remove()
                    continue
                }

                bid.bidInfo?.let { bidInfo ->
                    val loader = when (bidInfo.adType) {
                        4 -> {
                            // Loaders are created on first use and kept in AdConfigHolder, so
                            // later checks reuse the same instance.
                            AdConfigHolder.mobileAdsProvider = AdConfigHolder.mobileAdsProvider ?: MobileAdsProvider()
                            AdConfigHolder.mobileAdsProvider
                        }
                        11 -> {
                            AdConfigHolder.sdkInitializer = AdConfigHolder.sdkInitializer ?: SdkInitializer()
                            AdConfigHolder.sdkInitializer
                        }
                        26 -> {
                            AdConfigHolder.facebookBidder = AdConfigHolder.facebookBidder ?: FacebookBidder()
                            AdConfigHolder.facebookBidder
                        }
                        else -> null
                    }

                    if (loader == null || !loader.isSucceeded()) {
                        iterator.remove()
                    }
                } ?: run {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Returns the first unexpired bid whose loader has succeeded and leaves it in the list;
     * returns null when the key is unknown or nothing qualifies. Expired bids and bids without
     * info are removed along the way. Unlike removeExpired, bids whose loader is missing or not
     * succeeded are only skipped.
     */
    @Synchronized
    fun pollValid(group: String): AdBidController? {
        val queue = queuesByKey[group] ?: return null
        val iterator = queue.iterator()

        while (iterator.hasNext()) {
            val bid = iterator.next()

            if (bid.isExpired()) {
                iterator.remove()
                continue
            }

            bid.bidInfo?.let { bidInfo ->
                val loader = when (bidInfo.adType) {
                    4 -> {
                        AdConfigHolder.mobileAdsProvider = AdConfigHolder.mobileAdsProvider ?: MobileAdsProvider()
                        AdConfigHolder.mobileAdsProvider
                    }
                    11 -> {
                        AdConfigHolder.sdkInitializer = AdConfigHolder.sdkInitializer ?: SdkInitializer()
                        AdConfigHolder.sdkInitializer
                    }
                    26 -> {
                        AdConfigHolder.facebookBidder = AdConfigHolder.facebookBidder ?: FacebookBidder()
                        AdConfigHolder.facebookBidder
                    }
                    else -> null
                }

                if (loader != null && loader.isSucceeded()) {
                    return bid
                }
            } ?: run {
                iterator.remove()
            }
        }
        return null
    }

    /**
     * Returns the live list stored in queuesByKey, so items added to it are seen by find and
     * pollValid.
     */
    @Synchronized
    fun getOrCreateQueue(group: String): MutableList<AdBidController> {
        var queue = queuesByKey[group]
        if (queue == null) {
            queue = mutableListOf()
            queuesByKey[group] = queue
        }
        return queue
    }
}
