/*
 * One adapter for two rewarded-video SDKs, chosen once by type: 0 drives the com.facebook.ads
 * RewardedVideoAd and any other value the com.anythink ATRewardVideoAd. The untyped ad field holds
 * whichever SDK object type selects, so every method switches on type before casting. For type 0,
 * each load destroys the old ad and builds a new one, with RewardedVideoListener listening.
 * Otherwise the ad is built once and reused. The shared LoadedPlacements cache loses this
 * placement on every resume, and on load when the ad is not ready. All show methods return false.
 */
package app.ads;

import android.content.Context;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.facebook.ads.RewardedVideoAd;

import java.util.HashMap;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import app.common.ContextProvider;
import app.ads.AdConfigHolder;

public final class RewardedVideoAdapter extends BannerLoaderBase {
    /**
     * 0 selects the Audience Network path and anything else the AnyThink path; the value is fixed
     * at construction.
     */
    public final int type;
    /**
     * A RewardedVideoAd when type is 0, an ATRewardVideoAd otherwise; null after release.
     */
    public Object ad;
    public String placementId = "";

    @Override
    public final void load(@NotNull String placementId, @NotNull HashMap unused) {
        switch (type) {
            case 0:
                this.placementId = placementId;
                Context context = ContextProvider.get();
                // The previous ad is destroyed before it is replaced, so each adapter keeps at
                // most one live ad on this path.
                if (this.ad != null) {
                    ((RewardedVideoAd) this.ad).destroy();
                }
                RewardedVideoAd ad = new RewardedVideoAd(context, placementId);
                this.ad = ad;
                try {
                    Object bid = unused.get("mYK3l1YT");
                    String bidStr = String.valueOf(bid);
                    // Results come back through RewardedVideoListener: onAdLoaded calls onLoaded
                    // and onError calls fireError.
                    ad.loadAd(((RewardedVideoAd) this.ad).buildLoadAdConfig()
                            .withBid(bidStr)
                            .withAdListener(new RewardedVideoListener(this))
                            .withFailOnCacheFailureEnabled(true)
                            .build());
                    return;
                } catch (Throwable ignored) {
                    // A throw while building or loading reports ERROR_LOAD_EXCEPTION; this.ad
                    // still holds the new, unloaded ad.
                    this.fireError(-10007, "ERROR_LOAD_EXCEPTION");
                    return;
                }
            default:
                this.placementId = placementId;
                Context context2 = ContextProvider.get();
                // unit2 stays null unless load was actually called, so it doubles as the success
                // flag for the ERROR_LOAD_NULL check below.
                Unit unit2 = null;
                if (context2 != null) {
                    ATRewardVideoAd ad2;
                    ATRewardVideoAd ad3 = (ATRewardVideoAd) this.ad;
                    // The AnyThink ad and its listener are set up only on first use; later loads
                    // reuse both.
                    if (ad3 == null) {
                        ad2 = new ATRewardVideoAd(context2, this.placementId);
                        this.ad = ad2;
                        // A fresh ad that is not ready removes this placement's entry from the
                        // shared LoadedPlacements cache, which is created on first use.
                        if (!ad2.isAdReady()) {
                            if (AdConfigHolder.loaded == null) {
                                AdConfigHolder.loaded = new LoadedPlacements();
                            }
                            LoadedPlacements pr = AdConfigHolder.loaded;
                            if (pr instanceof LoadedPlacements) {
                                String str = this.placementId;
                                pr.cache.remove(str);
                            }
                        }
                        ATRewardVideoAd ad4 = (ATRewardVideoAd) this.ad;
                        if (ad4 != null) {
                            ad4.setAdListener(new RewardVideoCallback(placementId, this));
                        }
                    } else if (!((ATRewardVideoAd) ad3).isAdReady()) {
                        if (AdConfigHolder.loaded == null) {
                            AdConfigHolder.loaded = new LoadedPlacements();
                        }
                        LoadedPlacements pr = AdConfigHolder.loaded;
                        if (pr instanceof LoadedPlacements) {
                            String str = this.placementId;
                            pr.cache.remove(str);
                        }
                    }
                    ATRewardVideoAd ad5 = (ATRewardVideoAd) this.ad;
                    if (ad5 != null) {
                        // load is called even when the ad is already ready.
                        ad5.load();
                        unit2 = Unit.INSTANCE;
                    }
                }
                if (unit2 == null) {
                    this.fireError(-10008, "ERROR_LOAD_NULL");
                }
                return;
        }
    }

    @Override
    public final void release() {
        switch (type) {
            case 0:
                RewardedVideoAd fbAd = (RewardedVideoAd) this.ad;
                if (fbAd != null) {
                    fbAd.destroy();
                }
                this.ad = null;
                return;
            default:
                // The listener is detached before the ad is dropped, so later SDK callbacks no
                // longer reach this adapter.
                ATRewardVideoAd atAd = (ATRewardVideoAd) this.ad;
                if (atAd != null) {
                    atAd.setAdListener(null);
                }
                this.ad = null;
                return;
        }
    }

    @Override
    public final boolean isReleased() {
        switch (type) {
            case 0:
                RewardedVideoAd fbAd = (RewardedVideoAd) this.ad;
                // On type 0, the adapter counts as live whenever an ad object exists, loaded or
                // not.
                return (fbAd != null ? false : true);
            default:
                ATRewardVideoAd atAd = (ATRewardVideoAd) this.ad;
                // On the AnyThink path, an ad that exists but is not ready counts as released.
                // Example: after load but before the ad fills, isReleased returns true.
                return !(atAd != null && atAd.isAdReady());
        }
    }

    @Override
    public final void onResume() {
        switch (type) {
            case 0:
                return;
            default:
                // On resume, the placement's cache entry is dropped whether or not an ad is ready;
                // type 0 does nothing here.
                if (AdConfigHolder.loaded == null) {
                    AdConfigHolder.loaded = new LoadedPlacements();
                }
                LoadedPlacements pr = AdConfigHolder.loaded;
                if (pr instanceof LoadedPlacements) {
                    String str = this.placementId;
                    pr.cache.remove(str);
                }
        }
    }

    public RewardedVideoAdapter(int i, AdDelegate delegate) {
        super(delegate);
        this.type = i;
    }

    /** A rewarded ad has no activity of its own that the app closes. */
    @Override
    public final boolean canShow(android.app.Activity activity) {
        return false;
    }

    /** The app has no rewarded show of its own: a rewarded ad is not shown over an activity here. */
    @Override
    public final boolean canShowInActivity(android.app.Activity activity) {
        return false;
    }

    /** A full-screen ad shows over an activity (canShowInActivity), never inside a view. */
    @Override
    public final boolean show(android.view.ViewGroup viewGroup, app.view.NativeAdContainer adContainer) {
        return false;
    }
}
