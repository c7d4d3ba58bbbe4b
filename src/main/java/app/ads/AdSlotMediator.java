/*
 * Drives one full-screen ad slot through a single BannerLoaderBase created on each load. canShow
 * forwards to that adapter, and destroy releases and drops it. isExpired destroys the slot once
 * the base expiry fires, or once the adapter is missing or released.
 */
package app.ads;

import android.app.Activity;

import java.util.HashMap;

import app.download.SwitchableHolder;
import adconfig.AdUnitConfig;

/**
 * Slot controller that picks its adapter from the ad type code (26 = splash).
 */
public final class AdSlotMediator extends AdBidController {
    public BannerLoaderBase adapter;

    public AdSlotMediator(AdUnitConfig adUnitConfig, double price, SwitchableHolder switchableHolder) {
        super(adUnitConfig, price, switchableHolder);
    }

    @Override
    public final boolean canShow(Activity activity) {
        BannerLoaderBase bannerLoaderBase = this.adapter;
        if (bannerLoaderBase != null) {
            return bannerLoaderBase.canShow(activity);
        }
        return false;
    }

    @Override
    public final void destroy() {
        BannerLoaderBase bannerLoaderBase = this.adapter;
        if (bannerLoaderBase != null) {
            bannerLoaderBase.release();
        }
        this.adapter = null;
    }

    @Override
    public final void load(HashMap extras) {
        AdUnitConfig adUnitConfig = this.config;
        int adType = adUnitConfig != null ? adUnitConfig.networkId : 0;
        AdDelegate adDelegate = new AdDelegate(this, 1);
        // Network code 26 gets SplashAdHandler; 4 and every other code get AppOpenAdapter. A null
        // config counts as code 0 and loads with an empty unit ID.
        BannerLoaderBase loader = adType != 4 ? adType != 26 ? new AppOpenAdapter(adDelegate) : new SplashAdHandler(adDelegate) : new AppOpenAdapter(adDelegate);
        this.adapter = loader;
        String unitId = adUnitConfig != null ? adUnitConfig.adUnitId : null;
        loader.load(unitId != null ? unitId : "", extras);
    }

    @Override
    public final boolean isExpired() {
        boolean expired = super.isExpired();
        // On base expiry the adapter gets onResume before the slot is destroyed below.
        if (expired) {
            BannerLoaderBase adapter = this.adapter;
            if (adapter != null) {
                adapter.onResume();
            }
        }
        boolean z = expired;
        // A slot that has not expired still counts as expired when it has no adapter, so after
        // destroy every later call returns true until load runs again.
        if (!expired) {
            BannerLoaderBase bannerLoaderBase = this.adapter;
            z = true;
            if (bannerLoaderBase != null) {
                z = bannerLoaderBase.isReleased();
            }
        }
        if (z) {
            destroy();
        }
        return z;
    }
}
