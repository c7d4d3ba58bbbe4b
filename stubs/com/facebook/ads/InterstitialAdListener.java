// Local stand-in for Audience Network's InterstitialAdListener (audience-network-sdk): adds the shown
// and dismissed events of a stand-in interstitial.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
