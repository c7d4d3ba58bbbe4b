// Local stand-in for Google Mobile Ads' RewardedAd (play-services-ads): loads a placeholder ad
// locally, on the main looper. No network.
package com.google.android.gms.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedAd {
    private final ResponseInfo responseInfo = new ResponseInfo();

    RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid request: no ad unit id", "com.google.android.gms.ads"));
            } else {
                loadCallback.onAdLoaded(new RewardedAd());
            }
        });
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
