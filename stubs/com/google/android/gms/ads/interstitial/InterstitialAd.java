// Local stand-in for Google Mobile Ads' InterstitialAd (play-services-ads): loads locally on the main
// looper; show() covers the activity with a plain grey "Ad" placeholder and a close mark, and fires
// shown, impression, zero-value paid, click and dismissed events. No network.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.internal.FullScreenPlaceholder;

public class InterstitialAd {
    private final FullScreenPlaceholder placeholder = new FullScreenPlaceholder();

    InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        FullScreenPlaceholder.load(adUnitId, error -> loadCallback.onAdFailedToLoad(error), () -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    public ResponseInfo getResponseInfo() {
        return placeholder.getResponseInfo();
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        placeholder.setOnPaidEventListener(listener);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        placeholder.setFullScreenContentCallback(callback);
    }

    /** Covers the activity with the placeholder: a tap on it is the click, the close mark dismisses it. */
    public void show(Activity activity) {
        placeholder.show(activity);
    }
}
