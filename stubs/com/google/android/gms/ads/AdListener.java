// Local stand-in for Google Mobile Ads' AdListener (play-services-ads): banner and native ad events,
// which the stand-in ad views fire on load, impression, click and close.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
