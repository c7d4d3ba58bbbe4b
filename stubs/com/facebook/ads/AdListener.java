// Local stand-in for Audience Network's AdListener (audience-network-sdk): load, click and impression
// events of the stand-in ads.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
