// Local stand-in for Google Mobile Ads' mediation InitializationCompleteCallback (play-services-ads):
// told whether a mediated network finished initialising.
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationSucceeded();

    void onInitializationFailed(String error);
}
