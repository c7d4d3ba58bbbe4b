package app.ads;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.bumptech.glide.BidInfoConverter;

/**
 * AnyThink rewarded-video listener of one RewardedVideoAdapter (the rewarded branch of the
 * R8-merged app.camera.session.CallbackHandler, whose other branches are library internals):
 * hands each SDK event on to the adapter and its listener.
 */
public final class RewardVideoCallback implements ATRewardVideoListener {
    public final String placementId;
    public final RewardedVideoAdapter adapter;

    public RewardVideoCallback(String placementId, RewardedVideoAdapter adapter) {
        this.placementId = placementId;
        this.adapter = adapter;
    }

    /** A null error or a non-numeric code becomes 100 ("2001" gives 2001, "abc" gives 100). */
    private static int codeOf(AdError error) {
        try {
            return error == null ? 100 : Integer.parseInt(error.getCode());
        } catch (Exception e) {
            return 100;
        }
    }

    @Override
    public void onReward(ATAdInfo info) {
        AdListener2 listener = adapter.listener;
        if (listener != null) {
            listener.onAdRewarded();
        }
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo info) {
        adapter.onClosed();
    }

    @Override
    public void onRewardedVideoAdFailed(AdError error) {
        adapter.onLoadFailed(codeOf(error), error == null ? null : error.getDesc());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        if (AdConfigHolder.loaded == null) {
            AdConfigHolder.loaded = new LoadedPlacements();
        }
        LoadedPlacements registry = AdConfigHolder.loaded;
        // A placement still recorded as loaded fails with -10009; the adapter's load (once its ad
        // is no longer ready) and resume take it out.
        if (registry != null && registry.cache.containsKey(placementId)) {
            adapter.onLoadFailed(-10009, "ERROR_LOAD_TWICE_ERROR");
            return;
        }
        ATRewardVideoAd ad = (ATRewardVideoAd) adapter.ad;
        ATAdStatusInfo statusInfo = ad != null ? ad.checkAdStatus() : null;
        ATAdInfo topAdInfo = statusInfo != null ? statusInfo.getATTopAdInfo() : null;
        if (topAdInfo == null) {
            adapter.onLoadFailed(2, "load failed");
            return;
        }
        if (registry != null) {
            // Recorded before show, so another load callback while the ad is still ready is
            // rejected above.
            registry.markReady(adapter.placementId);
        }
        // The price is reported before the load is announced.
        adapter.reportPrice(topAdInfo.getEcpm());
        adapter.onLoaded();
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo info) {
        adapter.onClick();
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo info) {
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo info) {
        AdListener2 listener = adapter.listener;
        if (listener != null) {
            listener.onShowFailed(codeOf(error), error == null ? null : error.getDesc());
        }
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo info) {
        adapter.onPlayStart();
        // Bid info is taken from the ad that actually started playing.
        adapter.setBidInfo(BidInfoConverter.toBidInfo(info));
    }
}
