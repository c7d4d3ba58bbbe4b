/*
 * Forwards interstitial events from the com.facebook.ads SDK to an InterstitialAdAdapter. Loads,
 * load errors with the SDK's code and message, clicks, dismissals and logged impressions each map
 * to one notify call. The displayed event is dropped, so impressions come only from
 * onLoggingImpression.
 */
package app.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public final class FacebookInterstitialListener implements InterstitialAdListener {
    public final InterstitialAdAdapter slot;

    public FacebookInterstitialListener(InterstitialAdAdapter interstitialAdAdapter) {
        this.slot = interstitialAdAdapter;
    }

    @Override
    public final void onAdClicked(Ad ad) {
        this.slot.notifyClicked();
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        this.slot.notifyLoaded();
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        int errorCode = adError.getErrorCode();
        String errorMessage = adError.getErrorMessage();
        this.slot.notifyLoadFailed(errorCode, errorMessage);
    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {
        this.slot.notifyClosed();
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        this.slot.notifyImpression();
    }
}
