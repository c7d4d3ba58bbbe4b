package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Hands an AdMob rewarded unit's load result to its adapter: the loaded ad is held and reported
 * loaded; a failure passes the SDK's code and message on.
 */
public final class AdMobLoadListener extends RewardedAdLoadCallback {
    public final AdMobRewardedAdapter adapter;
    public final String placementId;

    public AdMobLoadListener(AdMobRewardedAdapter adapter, String placementId) {
        this.adapter = adapter;
        this.placementId = placementId;
    }

    @Override
    public void onAdLoaded(RewardedAd ad) {
        adapter.rewardedAd = ad;
        adapter.notifyLoaded();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        adapter.fireError(error != null ? error.getCode() : -10008, error != null ? error.getMessage() : "ERROR_LOAD_NULL");
    }
}
