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

    /** Every unit of this placement failed to load. */
    public void onAllFailed() {
        loaded = false;
        AdResultListener l = listener;
        if (l != null) l.onAllFailed(this);
    }
}
