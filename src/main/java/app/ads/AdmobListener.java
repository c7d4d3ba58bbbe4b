/*
 * Forwards AdMob callbacks to the loader it was built with, casting it to AdmobBannerLoader when
 * kind is 0 and to AdMobNativeAdHandler otherwise. For banners, a load sets adSourceId, records
 * the bid in MetricStore, derives a floor price and settles the price against ValueCache before
 * notifyLoaded; a failure subtracts the bid from MetricStore and reports the error. The clicked
 * flag keeps one click from being counted by both onAdClicked and onAdOpened.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

import app.core.AdBase;

/**
 * AdMob 加载回调转发（Banner & Native 共用）
 * kind: 0=Banner, 其他=Native
 */
public final class AdmobListener extends AdListener {
    public final AdBase loader;
    public final String adUnitId;
    public final int kind; // 0=Banner, 其他=Native
    /**
     * True after onAdClicked until the next impression, open or close; an open that follows an
     * already reported click is then not counted again.
     */
    public boolean clicked;

    public AdmobListener(BannerLoaderBase loader, String adUnitId, int kind) {
        this.kind = kind;
        this.adUnitId = adUnitId;
        this.loader = loader;
    }

    @Override
    public void onAdLoaded() {
        if (kind == 0) {
            super.onAdLoaded();
            AdmobBannerLoader loader = (AdmobBannerLoader) this.loader;
            ResponseInfo depth = loader.adView != null ? loader.adView.getResponseInfo() : null;
            AdapterResponseInfo adapterInfo = depth != null ? depth.getLoadedAdapterResponseInfo() : null;
            // Empty string when the AdView, its response info, the loaded adapter info or its
            // source id is missing.
            loader.adSourceId = adapterInfo != null && (adapterInfo.getAdSourceId() != null ? adapterInfo.getAdSourceId() : "") != null
                    ? (adapterInfo.getAdSourceId() != null ? adapterInfo.getAdSourceId() : "") : "";
            // The cached value for this unit id; the higher of it and the bid becomes the loader's
            // price.
            double cachedPrice = ValueCache.get(this.adUnitId);
            double currentPrice = loader.price;
            if (currentPrice > 1e-9) {
                MetricStore.setValue(currentPrice, this.adUnitId);
                double p = loader.price;
                double floor = 0;
                // Rounds down to a step that grows with the price: 87.3 gives 80, 43 gives 40, 25
                // gives 24, 10.5 gives 9, 7.8 gives 7, 3.7 gives 3.5.
                if (p >= 80) floor = (int) (p / 10) * 10; // round to 10
                else if (p >= 40) floor = (int) (p / 5) * 5; // round to 5
                else if (p >= 24) floor = (int) (p / 4) * 4; // round to 4
                else if (p >= 9) floor = (int) (p / 3) * 3; // round to 3
                else if (p >= 5) floor = (int)(p); // round to 1
                else floor = 0.5 * (int) (p / 0.5); // round to 0.5
                // Bids under 0.5 round to 0, so the floor is raised to 0.01.
                if (floor < 0.01) floor = 0.01;
                loader.floorPrice = floor;
                if (p > cachedPrice) {
                    loader.setPrice(p);
                } else {
                    loader.setPrice(cachedPrice);
                }
            } else if (cachedPrice > 1e-9) {
                loader.setPrice(cachedPrice);
            }
            loader.notifyLoaded();
        } else {
            // Native loads are not reported from here; only the superclass callback runs.
            super.onAdLoaded();
        }
    }

    @Override
    public void onAdImpression() {
        if (kind == 0) {
            super.onAdImpression();
            this.clicked = false;
        } else {
            super.onAdImpression();
            this.clicked = false;
            ((AdMobNativeAdHandler) loader).onAdImpression();
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        if (kind == 0) {
            super.onAdFailedToLoad(error);
            AdmobBannerLoader loader = (AdmobBannerLoader) this.loader;
            double bidPrice = loader.price;
            if (bidPrice > 1e-9) {
                MetricStore.subtractValue(bidPrice, this.adUnitId);
            }
            loader.reportError(error.getCode(), error.getMessage());
        } else {
            super.onAdFailedToLoad(error);
            AdMobNativeAdHandler loader = (AdMobNativeAdHandler) this.loader;
            double bidPrice = loader.bidPrice;
            if (bidPrice > 1e-9) {
                MetricStore.subtractValue(bidPrice, this.adUnitId);
            }
            loader.reportError(error.getCode(), error.getMessage());
        }
    }

    @Override
    public void onAdOpened() {
        if (kind == 0) {
            super.onAdOpened();
            // Skipped when onAdClicked already reported this click, since that set clicked to
            // true.
            if (!this.clicked) {
                ((AdmobBannerLoader) this.loader).onAdClicked();
            }
            this.clicked = false;
        } else {
            super.onAdOpened();
            if (!this.clicked) {
                ((AdMobNativeAdHandler) this.loader).onAdClicked();
            }
            this.clicked = false;
        }
    }

    @Override
    public void onAdClosed() {
        if (kind == 0) {
            super.onAdClosed();
            this.clicked = false;
            ((AdmobBannerLoader) this.loader).onAdClosed();
        } else {
            super.onAdClosed();
            this.clicked = false;
            ((AdMobNativeAdHandler) this.loader).onAdClosed();
        }
    }

    @Override
    public void onAdClicked() {
        if (kind == 0) {
            super.onAdClicked();
            this.clicked = true;
            ((AdmobBannerLoader) this.loader).onAdClicked();
        } else {
            super.onAdClicked();
            this.clicked = true;
            ((AdMobNativeAdHandler) this.loader).onAdClicked();
        }
    }
}
