package app.ads;

import java.util.ArrayList;
import java.util.List;

import app.ads.listener.AdResultListener;

/**
 * One placement's ad loader: its ad units load and bid through their controllers, the loaded ones
 * are pooled in the placement's queue ([adPool]) highest price first, and the listener hears when
 * an ad is ready or every unit failed. Knows whether its ad is on screen and whether the app is in
 * front.
 */
public abstract class AdResultOwner {
    public final String placementId;
    /** The queue the loaded ads of this placement are pooled in (one of AdTypes' five). */
    public final AdRequestQueue adPool;
    /** Hears this placement's results; may be null. */
    public AdResultListener listener;
    /** Hears the outcome of this placement's load reports; may be null. */
    public app.listeners.OmCallback callback;
    /** The factory that made this loader; null when it was made directly. */
    public callbacks.AdProvider provider;
    /** The key this placement's ads are pooled under (its placement id). */
    public final String key;
    /** Where this placement's loaded ads are looked up (the same queue as [adPool]). */
    public final AdRequestQueue store;
    /** The controllers that loaded with a bid price, told of their loss when another ad shows. */
    public final List<AdBidController> bidders = new ArrayList<>();
    /** True once one unit of this placement loaded. */
    public boolean loaded;
    /** True while a show of this placement waits for an ad to load (its auto-show trigger is armed). */
    public boolean ready;
    /** True when the waiting show may run as soon as an ad arrives (the app is in front). */
    public boolean shown;
    /** True once an ad was handed to the waiting show. */
    public boolean adReady;
    /** True while this placement's ad is on screen. */
    public boolean isShowing;
    /** False while the app is in the background; an ad is shown only in the foreground. */
    public boolean isForeground = true;

    public AdResultOwner(String placementId) {
        this(placementId, new AdRequestQueue());
    }

    public AdResultOwner(String placementId, AdRequestQueue adPool) {
        this.placementId = placementId;
        this.adPool = adPool;
        this.key = placementId;
        this.store = adPool;
    }

    /** The app came back to the foreground while this ad was showing. */
    public void onForeground(boolean fromBackground) {
        isForeground = true;
        shown = true;
    }

    /** The app went to the background while this ad was showing. */
    public void onBackground() {
        isForeground = false;
        shown = false;
    }

    /**
     * The waiting show got its ad ([value] true): the trigger is disarmed and the listener told
     * that the ad is ready.
     */
    public void setReady(boolean value) {
        adReady = value;
        if (!value) return;
        ready = false;
        AdResultListener l = listener;
        if (l != null) l.onAdReady(this);
    }

    /** A unit of this placement loaded and was pooled: the load goes on to the ready state. */
    public void proceed() {
        if (!loaded) return;
        AdResultListener l = listener;
        if (l != null && !ready) l.onAdReady(this);
    }

    /** How many units of this placement are still loading after one failed. */
    public int pendingUnits;
    /** The price floor the remaining units load against (-1: none). */
    public double remainingFloor = -1.0;
    /** This placement's load state, re-read from its queue after each unit answers. */
    public final State state = new State();

    /** Re-reads the placement's load state. */
    public final class State {
        /** A unit answered: the placement counts as loaded when its queue holds a fresh ad. */
        public void update() {
            load(AdResultOwner.this, true);
        }
    }

    /** One unit failed and [units] are still loading, against the price [floor] (-1: none). */
    public void onUnitsRemaining(List<?> units, double floor) {
        pendingUnits = units == null ? 0 : units.size();
        remainingFloor = floor;
    }

    /** Every unit of this placement failed to load. */
    public void onAllFailed() {
        loaded = false;
        AdResultListener l = listener;
        if (l != null) l.onAllFailed(this);
    }

    /**
     * Refreshes [owner]'s load state from its queue: with [forceRefresh] or nothing loaded yet,
     * it counts as loaded when the queue holds an ad of its placement that has not expired, and
     * the listener then hears it is ready.
     */
    public static void load(AdResultOwner owner, boolean forceRefresh) {
        if (forceRefresh || !owner.loaded) {
            owner.loaded = false;
            List<AdBidController> pooled = owner.adPool.getQueuesByKey().get(owner.placementId);
            if (pooled != null) {
                synchronized (owner.adPool) {
                    for (AdBidController bid : pooled) {
                        if (!bid.isExpired()) {
                            owner.loaded = true;
                            break;
                        }
                    }
                }
            }
        }
        owner.proceed();
    }

    /** The load as a suspending step: refreshes the load state from the queue (as [load]). */
    public final Object continueLoad(kotlin.coroutines.Continuation<?> continuation) {
        load(this, false);
        return kotlin.Unit.INSTANCE;
    }

    /** Whether [owner] has an ad loaded after refreshing its state ([forceRefresh] as in [load]). */
    public static Object loadResult(AdResultOwner owner, boolean forceRefresh, kotlin.coroutines.Continuation<?> continuation) {
        load(owner, forceRefresh);
        return owner.loaded;
    }

    /** Takes this placement's best pooled ad that has not expired for showing, or null. */
    public final Object resolve(Object unused, kotlin.coroutines.Continuation<?> continuation) {
        return adPool.pollValid(placementId);
    }
}
