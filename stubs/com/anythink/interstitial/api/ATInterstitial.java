// Local stand-in for AnyThink's ATInterstitial (TopOn/AnyThink SDK, com.anythink.sdk; not served by Maven Central): loads locally on the
// main looper; show() covers the activity with a plain grey "Ad" placeholder and a close mark and
// reports show, click and close. No network.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.internal.LocalLoad;
import com.google.android.gms.ads.internal.AdPlaceholder;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private ATAdInfo adInfo;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return adInfo != null;
    }

    public void load() {
        LocalLoad.post(placementId, error -> {
            if (listener != null) {
                listener.onInterstitialAdLoadFail(error);
            }
        }, () -> {
            adInfo = new ATAdInfo(0.0);
            if (listener != null) {
                listener.onInterstitialAdLoaded();
            }
        });
    }

    public void show(Activity activity) {
        ATAdInfo info = adInfo;
        ViewGroup root = activity.findViewById(android.R.id.content);
        if (info == null || root == null) {
            return;
        }
        adInfo = null;
        AdPlaceholder.cover(activity, root, () -> {
            if (listener != null) {
                listener.onInterstitialAdClicked(info);
            }
        }, () -> {
            if (listener != null) {
                listener.onInterstitialAdClose(info);
            }
        });
        if (listener != null) {
            listener.onInterstitialAdShow(info);
        }
    }
}
