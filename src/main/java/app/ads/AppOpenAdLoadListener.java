/*
 * Receives AppOpenAd load results for one ad unit and writes them into its AppOpenAdapter. On
 * failure it passes any positive bid to MetricStore.subtractValue and reports the SDK's error code
 * and message. On success it stores the ad and its loaded adapter's source id, records a positive
 * bid in MetricStore, derives floorCpm from that bid, passes the larger of the bid and
 * ValueCache's cached value to updatePrice, and then calls isExpired on the owner.
 */
package app.ads;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenAdLoadListener extends AppOpenAd.AppOpenAdLoadCallback {
    public final String adUnitId;
    public final AppOpenAdapter owner;

    public AppOpenAdLoadListener(final AppOpenAdapter owner, final String adUnitId) {
        this.adUnitId = adUnitId;
        this.owner = owner;
    }

    @Override
    public final void onAdFailedToLoad(final LoadAdError loadAdError) {
        final double l = this.owner.bidCpm;
        // The 1.0E-9 threshold treats zero or any negative bid as no bid.
        if (l > 1.0E-9) {
            MetricStore.subtractValue(l, this.adUnitId);
        }
        this.owner.reportError(loadAdError.getCode(), loadAdError.getMessage());
    }

    @Override
    public final void onAdLoaded(final AppOpenAd appOpenAd) {
        final AppOpenAdapter owner = this.owner;
        owner.appOpenAd = appOpenAd;
        ResponseInfo responseInfo2;
        if (appOpenAd != null) {
            responseInfo2 = appOpenAd.getResponseInfo();
        }
        else {
            responseInfo2 = null;
        }
        String isEmpty = null;
        if (responseInfo2 != null) {
            final AdapterResponseInfo loadedAdapterResponseInfo = responseInfo2.getLoadedAdapterResponseInfo();
            if (loadedAdapterResponseInfo != null) {
                isEmpty = loadedAdapterResponseInfo.getAdSourceId();
            }
        }
        // A null ad, missing response info or missing loaded adapter each leave adMarkup as an
        // empty string, never null.
        if (isEmpty == null) {
            isEmpty = "";
        }
        owner.adMarkup = isEmpty;
        final double cachedValue = ValueCache.getCachedValue(this.adUnitId);
        final double l2 = this.owner.bidCpm;
        if (l2 > 1.0E-9) {
            MetricStore.setValue(l2, this.adUnitId);
            // Round the bid down to a price step that grows with the bid.
            double floorCpm;
            // For example, 87 gives 80, 45 gives 45, 27.5 gives 24, 10.2 gives 9, 7.9 gives 7 and
            // 3.7 gives 3.5.
            if (l2 >= 80.0) {
                floorCpm = (int) (l2 / 10) * 10;
            }
            else if (l2 >= 40.0) {
                floorCpm = (int) (l2 / 5) * 5;
            }
            else if (l2 >= 24.0) {
                floorCpm = (int) (l2 / 4) * 4;
            }
            else if (l2 >= 9.0) {
                floorCpm = (int) (l2 / 3) * 3;
            }
            else if (l2 >= 5.0) {
                floorCpm = (int) l2;
            }
            else {
                floorCpm = (int) (l2 / 0.5) * 0.5;
            }
            // Bids below 0.5 round down to 0, so the floor is raised to 0.01; for example, 0.3
            // gives 0.01.
            if (floorCpm < 0.01) {
                floorCpm = 0.01;
            }
            final AppOpenAdapter owner2 = this.owner;
            owner2.floorCpm = floorCpm;
            // The larger of the bid and the cached value is passed on; on a tie, the cached value
            // is used.
            if (l2 > cachedValue) {
                owner2.updatePrice(l2);
            }
            else {
                owner2.updatePrice(cachedValue);
            }
        }
        else if (cachedValue > 1.0E-9) {
            this.owner.updatePrice(cachedValue);
        }
        this.owner.isExpired();
    }
}
