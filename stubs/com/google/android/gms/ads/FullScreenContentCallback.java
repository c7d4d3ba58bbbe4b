// Local stand-in for Google Mobile Ads' FullScreenContentCallback (play-services-ads): events of a
// shown full-screen stand-in ad (shown, impression, click, dismissed).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }
}
