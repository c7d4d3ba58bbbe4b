// Local stand-in for Google Mobile Ads' RewardedAd (play-services-ads): loads a placeholder ad
// locally, on the main looper. No network.
package com.google.android.gms.ads.rewarded;

import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.internal.FullScreenPlaceholder;

public class RewardedAd {
    private final ResponseInfo responseInfo = new ResponseInfo();

    RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        FullScreenPlaceholder.load(adUnitId, error -> loadCallback.onAdFailedToLoad(error), () -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
