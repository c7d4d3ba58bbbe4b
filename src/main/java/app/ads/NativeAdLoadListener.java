/*
 * Handles AdMob native ad load and paid events for AdMobNativeAdHandler. On load it stores the ad,
 * registers a fresh instance of itself as the paid-event listener and records the ad source id. It
 * then derives a rounded floor from the handler's bid price, applies the higher of that bid and
 * the placement's cached value, and reports loaded. On each paid event it builds a BidInfo, adds
 * the price to MetricStore when its rounded bucket differs from the stored floor, and reports the
 * bid.
 */
package app.ads;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener, OnPaidEventListener {
    public final AdMobNativeAdHandler owner;
    public final String placementId;

    public NativeAdLoadListener(AdMobNativeAdHandler adMobNativeAdHandler, String str) {
        this.owner = adMobNativeAdHandler;
        this.placementId = str;
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
    public void onNativeAdLoaded(NativeAd nativeAd) {
        AdMobNativeAdHandler adMobNativeAdHandler = this.owner;
        adMobNativeAdHandler.nativeAd = nativeAd;
        String str = this.placementId;
        if (nativeAd != null) {
            // The paid listener is a separate instance sharing the same handler and placement, so
            // paid events reach onPaidEvent.
            nativeAd.setOnPaidEventListener(new NativeAdLoadListener(adMobNativeAdHandler, str));
        }
        NativeAd nativeAd2 = adMobNativeAdHandler.nativeAd;
        String strValueOf = "";
        if (nativeAd2 != null) {
            ResponseInfo responseInfo = nativeAd2.getResponseInfo();
            AdapterResponseInfo loadedAdapterResponseInfo = responseInfo != null ? responseInfo.getLoadedAdapterResponseInfo() : null;
            if (loadedAdapterResponseInfo != null) {
                String adSourceId = loadedAdapterResponseInfo.getAdSourceId();
                if (adSourceId != null) {
                    strValueOf = adSourceId;
                }
            }
        }
        adMobNativeAdHandler.adSourceId = strValueOf;
        double cachedValue = ValueCache.getCachedValue(str);
        double d = adMobNativeAdHandler.bidPrice;
        // A bid above 1e-9 counts as present; it is saved for the placement and then bucketed.
        if (d > 1.0E-9d) {
            MetricStore.setValue(d, str);
            double d2 = adMobNativeAdHandler.bidPrice;
            // Prices round down in steps that widen as the price rises: 10 from 80 up, 5 from 40,
            // 4 from 24, 3 from 9, 1 from 5, and 0.5 below 5. For example, 87 gives 80, 47 gives
            // 45, 30 gives 28, 10 gives 9, 7.9 gives 7 and 3.7 gives 3.5.
            double iFloor = d2 >= 80.0d ? ((int) (d2 / 10)) * 10 : d2 >= 40.0d ? ((int) (d2 / 5)) * 5 : d2 >= 24.0d ? ((int) (d2 / 4)) * 4 : d2 >= 9.0d ? ((int) (d2 / 3)) * 3 : d2 >= 5.0d ? (int) d2 : 0.5d * ((int) (d2 / 0.5d));
            // Prices under 0.5 bucket to 0 (0.3 gives 0), so the floor is raised to 0.01.
            if (iFloor < 0.01d) {
                iFloor = 0.01d;
            }
            adMobNativeAdHandler.floorPrice = iFloor;
            // The cached value acts as a lower bound: a bid of 2.0 against a cached 3.0 applies
            // 3.0, and a tie applies the cached value.
            if (d2 > cachedValue) {
                adMobNativeAdHandler.applyPrice(d2);
            } else {
                adMobNativeAdHandler.applyPrice(cachedValue);
            }
        } else if (cachedValue > 1.0E-9d) {
            adMobNativeAdHandler.applyPrice(cachedValue);
        }
        adMobNativeAdHandler.notifyLoaded();
    }

    @Override // com.google.android.gms.ads.OnPaidEventListener
    public void onPaidEvent(AdValue adValue) {
        AdMobNativeAdHandler adMobNativeAdHandler = this.owner;
        // The source id is looked up again when it was empty at load time, so the BidInfo can
        // still carry one.
        if (adMobNativeAdHandler.adSourceId.length() == 0) {
            String strValueOf = "";
            NativeAd nativeAd = adMobNativeAdHandler.nativeAd;
            if (nativeAd != null) {
                ResponseInfo responseInfo = nativeAd.getResponseInfo();
                AdapterResponseInfo loadedAdapterResponseInfo = responseInfo != null ? responseInfo.getLoadedAdapterResponseInfo() : null;
                if (loadedAdapterResponseInfo != null) {
                    String adSourceId = loadedAdapterResponseInfo.getAdSourceId();
                    if (adSourceId != null) {
                        strValueOf = adSourceId;
                    }
                }
            }
            adMobNativeAdHandler.adSourceId = strValueOf;
        }
        BidInfo bidInfoD = pricing.ObservableBase.fromAdValue(adValue, adMobNativeAdHandler.adSourceId);
        double d = adMobNativeAdHandler.bidPrice;
        // The paid price is compared only when a bid exists. It is bucketed with the same steps
        // and clamped to 0.01, and is added to MetricStore only when its bucket differs from the
        // floor stored at load. For example, with a floor of 45, a paid price of 48 buckets to 45
        // and is skipped, while 52 buckets to 50 and is added.
        if (d > 1.0E-9d) {
            double dFloor = bidInfoD.price;
            double iFloor = dFloor >= 80.0d ? ((int) (dFloor / 10)) * 10 : dFloor >= 40.0d ? ((int) (dFloor / 5)) * 5 : dFloor >= 24.0d ? ((int) (dFloor / 4)) * 4 : dFloor >= 9.0d ? ((int) (dFloor / 3)) * 3 : dFloor >= 5.0d ? (int) dFloor : 0.5d * ((int) (dFloor / 0.5d));
            boolean z = (iFloor < 0.01d ? 0.01d : iFloor) == adMobNativeAdHandler.floorPrice;
            String str = this.placementId;
            if (!z) {
                MetricStore.addValue(dFloor, str);
            }
        }
        // notifyBid runs for every paid event, whether or not the metric was updated.
        adMobNativeAdHandler.notifyBid(bidInfoD);
    }
}
