package app.ads.listener;

import app.ads.AdResultOwner;

/** Hears one placement's load results: an ad of it is ready to show, or every unit failed. */
public interface AdResultListener {
    /** An ad of [owner]'s placement loaded and is ready to show. */
    void onAdReady(AdResultOwner owner);

    /** Every ad unit of [owner]'s placement failed to load. */
    void onAllFailed(AdResultOwner owner);
}
