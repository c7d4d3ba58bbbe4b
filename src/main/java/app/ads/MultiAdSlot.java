/*
 * Drives one ad slot whose kind is fixed by mode at construction. Mode 0 loads a rewarded adapter
 * with an AdDelegate, and any other mode loads a banner adapter with a SlotCallback. Each load
 * replaces adapter with a new one chosen by the config's network code. destroy and isExpired act
 * the same in both modes, and canShow always returns false.
 */
package app.ads;

import android.app.Activity;

import java.util.HashMap;

import app.download.SwitchableHolder;
import common.SlotCallback;
import adconfig.AdUnitConfig;

/**
 * Slot that picks its adapter family by mode (0 or any other value) and then by ad type code.
 */
public final class MultiAdSlot extends AdBidController {
    public BannerLoaderBase adapter;
    /**
     * Read on every load, destroy and isExpired call; only 0 is told apart from all other values.
     */
    public final int mode;

    public MultiAdSlot(AdUnitConfig adUnitConfig, double price, SwitchableHolder switchableHolder, int mode) {
        super(adUnitConfig, price, switchableHolder);
        this.mode = mode;
    }

    @Override
    public final boolean canShow(Activity activity) {
        return false;
    }

    @Override
    public final void destroy() {
        // Both branches release the current adapter, if any, and null the field, so a second call
        // finds null and does nothing.
        switch (this.mode) {
            case 0: {
                BannerLoaderBase bannerLoaderBase = this.adapter;
                if (bannerLoaderBase != null) {
                    bannerLoaderBase.release();
                }
                this.adapter = null;
                return;
            }
            default: {
                BannerLoaderBase bannerLoaderBase2 = this.adapter;
                if (bannerLoaderBase2 != null) {
                    bannerLoaderBase2.release();
                }
                this.adapter = null;
                return;
            }
        }
    }

    @Override
    public final void load(HashMap extras) {
        switch (this.mode) {
            case 0: {
                AdUnitConfig adUnitConfig = this.config;
                // A null config counts as network code 0 and gives an empty unit ID.
                int adType = adUnitConfig != null ? adUnitConfig.networkId : 0;
                AdDelegate adDelegate = new AdDelegate(this, 2);
                BannerLoaderBase loader;
                if (adType != 4) {
                    if (adType != 11) {
                        // Code 4 gets AdMobRewardedAdapter and 26 gets RewardedVideoAdapter with
                        // 1; 11 and every other code get RewardedVideoAdapter with 0.
                        loader = adType != 26 ? new RewardedVideoAdapter(0, adDelegate) : new RewardedVideoAdapter(1, adDelegate);
                    } else {
                        loader = new RewardedVideoAdapter(0, adDelegate);
                    }
                } else {
                    loader = new AdMobRewardedAdapter(adDelegate);
                }
                this.adapter = loader;
                String unitId = adUnitConfig != null ? adUnitConfig.adUnitId : null;
                loader.load(unitId != null ? unitId : "", extras);
                return;
            }
            default: {
                AdUnitConfig adUnitConfig2 = this.config;
                int adType2 = adUnitConfig2 != null ? adUnitConfig2.networkId : 0;
                SlotCallback slotCallback = new SlotCallback(this);
                // Code 4 gets AdmobBannerLoader and 26 gets BannerAdAdapter; 11 and every other
                // code get FacebookBannerAdapter.
                BannerLoaderBase bannerLoader = adType2 != 4 ? adType2 != 11 ? adType2 != 26 ? new FacebookBannerAdapter(slotCallback) : new BannerAdAdapter(slotCallback) : new FacebookBannerAdapter(slotCallback) : new AdmobBannerLoader(slotCallback);
                this.adapter = bannerLoader;
                String unitId2 = adUnitConfig2 != null ? adUnitConfig2.adUnitId : null;
                bannerLoader.load(unitId2 != null ? unitId2 : "", extras);
                return;
            }
        }
    }

    @Override
    public final boolean isExpired() {
        switch (this.mode) {
            case 0: {
                // On base expiry the adapter gets onResume first. Apart from that, the slot also
                // counts as expired when it has no adapter or its adapter is released.
                boolean expired = super.isExpired();
                if (expired) {
                    BannerLoaderBase adapter = this.adapter;
                    if (adapter != null) {
                        adapter.onResume();
                    }
                }
                boolean z = expired;
                if (!expired) {
                    BannerLoaderBase bannerLoaderBase = this.adapter;
                    z = true;
                    if (bannerLoaderBase != null) {
                        z = bannerLoaderBase.isReleased();
                    }
                }
                if (z) {
                    // destroy nulls the adapter, so once this returns true every later call
                    // returns true until load runs again.
                    destroy();
                }
                return z;
            }
            default: {
                boolean expired2 = super.isExpired();
                if (expired2) {
                    BannerLoaderBase adapter2 = this.adapter;
                    if (adapter2 != null) {
                        adapter2.onResume();
                    }
                }
                boolean z2 = expired2;
                if (!expired2) {
                    BannerLoaderBase bannerLoaderBase2 = this.adapter;
                    z2 = true;
                    if (bannerLoaderBase2 != null) {
                        z2 = bannerLoaderBase2.isReleased();
                    }
                }
                if (z2) {
                    destroy();
                }
                return z2;
            }
        }
    }
}
