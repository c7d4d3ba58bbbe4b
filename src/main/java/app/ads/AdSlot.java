/*
 * Base for a placement-bound slot that takes ready ad controllers out of a shared AdRequestQueue.
 * removeAd polls a valid controller for this placement id. Under the queue's lock it then removes
 * that same controller from every per-key list, so the controller cannot be handed out again. When
 * none is available, it tells the listener the ad closed and returns null.
 */
package app.ads;

import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ads.AdFactoryBase;

public abstract class AdSlot {
    public final AdFactoryBase adKey;
    public final AdRequestQueue cache;
    public final String placementId;

    public AdSlot(String str, AdFactoryBase adFactoryBase, AdRequestQueue adRequestQueue) {
        this.placementId = str;
        this.adKey = adFactoryBase;
        this.cache = adRequestQueue;
    }

    public final AdBidController removeAd(ads.FullAdListener listener) {
        AdBidController adBidControllerPollValid = cache.pollValid(placementId);
        if (adBidControllerPollValid != null) {
            AdRequestQueue adRequestQueue = this.cache;
            // Locking on the queue object keeps the walk over its lists from interleaving with
            // other synchronized users of the same queue.
            synchronized (adRequestQueue) {
                for (Map.Entry entry : (Set<Map.Entry>) (Set) adRequestQueue.getQueuesByKey().entrySet()) {
                    List value = (List) entry.getValue();
                    if (!value.isEmpty()) {
                        value.remove(adBidControllerPollValid);
                    }
                }
            }
        } else {
            listener.onAdClosed();
        }
        return adBidControllerPollValid;
    }
}
