/*
 * Relays Facebook Audience Network ad callbacks to FacebookBannerAdapter: an error becomes
 * reportError with the SDK's code and message, a load becomes notifyLoaded, a click onAdClicked
 * and a logged impression onAdImpression.
 */
package app.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/** FB 广告回调，转发至 FacebookBannerAdapter */
public final class NetworkAdListener implements AdListener {
    public final FacebookBannerAdapter loader;

    public NetworkAdListener(FacebookBannerAdapter loader) {
        this.loader = loader;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        loader.reportError(adError.getErrorCode(), adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        loader.notifyLoaded();
    }

    @Override
    public void onAdClicked(Ad ad) {
        loader.onAdClicked();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        loader.onAdImpression();
    }
}
