/*
 * Receives the AdMob load result for one ad unit and writes it back into the adapter. On failure,
 * a positive bidPrice is taken back out of MetricStore before the error code and message reach the
 * adapter. On success it stores the ad and its ad source ID, records the bid in MetricStore and
 * sets a rounded displayPrice. It then reports the higher of the bid and the unit's value in
 * ValueCache, and calls notifyLoaded last.
 */
package app.ads;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.HashMap;

/**
 * Load callback for an AdMob interstitial: records the price metrics and reports the result to the adapter.
 */
public final class AdMobLoadCallback extends InterstitialAdLoadCallback {
    public final String adUnitId;
    public final AdMobInterstitialAdapter slot;

    public AdMobLoadCallback(AdMobInterstitialAdapter adMobInterstitialAdapter, String adUnitId) {
        this.adUnitId = adUnitId;
        this.slot = adMobInterstitialAdapter;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        AdMobInterstitialAdapter adMobInterstitialAdapter = this.slot;
        double bidPrice = adMobInterstitialAdapter.bidPrice;
        // 1e-9 rather than 0, so the default -1 and any zero bid both count as no bid.
        if (bidPrice > 1.0E-9d) {
            HashMap map = MetricStore.cache;
            MetricStore.subtractValue(bidPrice, this.adUnitId);
        }
        int code = loadAdError.getCode();
        String message = loadAdError.getMessage();
        adMobInterstitialAdapter.notifyLoadFailed(code, message);
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        AdMobInterstitialAdapter adMobInterstitialAdapter = this.slot;
        // The ad is stored before the checks below, so the adapter can show it even when no ad
        // source ID is found.
        adMobInterstitialAdapter.interstitialAd = interstitialAd;
        ResponseInfo responseInfo;
        AdapterResponseInfo loadedAdapterResponseInfo;
        String adSourceId;
        // Any null link in this response chain leaves the ad source ID as an empty string.
        if (interstitialAd == null || (responseInfo = interstitialAd.getResponseInfo()) == null
                || (loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo()) == null
                || (adSourceId = loadedAdapterResponseInfo.getAdSourceId()) == null) {
            adSourceId = "";
        }
        adMobInterstitialAdapter.adSourceId = adSourceId;
        String unitId = this.adUnitId;
        HashMap map = ValueCache.cache;
        double cachedValue = ValueCache.getCachedValue(unitId);
        double bidPrice = adMobInterstitialAdapter.bidPrice;
        if (bidPrice > 1.0E-9d) {
            MetricStore.setValue(bidPrice, unitId);
            double price = adMobInterstitialAdapter.bidPrice;
            double roundedPrice;
            // Rounds the price down to a coarser step the higher it is.
            if (price >= 80.0d) {
                // Examples: 87.3 gives 80, 43 gives 40, 25 gives 24, 10 gives 9, 6.7 gives 6 and
                // 3.7 gives 3.5.
                roundedPrice = (int) (price / 10) * 10;
            } else if (price >= 40.0d) {
                roundedPrice = (int) (price / 5) * 5;
            } else if (price >= 24.0d) {
                roundedPrice = (int) (price / 4) * 4;
            } else if (price >= 9.0d) {
                roundedPrice = (int) (price / 3) * 3;
            } else if (price >= 5.0d) {
                roundedPrice = (int) price;
            } else {
                roundedPrice = 0.5d * (int) (price / 0.5d);
            }
            // A bid below 0.5 rounds to 0 and is raised to the 0.01 floor.
            adMobInterstitialAdapter.displayPrice = roundedPrice < 0.01d ? 0.01d : roundedPrice;
            // The unrounded bid is compared, not displayPrice; for example, a bid of 3.7 with a
            // cached 5 reports 5.
            if (price > cachedValue) {
                adMobInterstitialAdapter.reportPrice(price);
            } else {
                adMobInterstitialAdapter.reportPrice(cachedValue);
            }
        } else if (cachedValue > 1.0E-9d) {
            adMobInterstitialAdapter.reportPrice(cachedValue);
        }
        // In every success path notifyLoaded comes after any price report.
        adMobInterstitialAdapter.notifyLoaded();
    }
}
