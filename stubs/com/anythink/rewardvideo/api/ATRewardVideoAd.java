// Local stand-in for AnyThink's ATRewardVideoAd (TopOn/AnyThink SDK, com.anythink.sdk; not served by Maven Central): loads a placeholder
// locally, on the main looper. No network.
package com.anythink.rewardvideo.api;

import android.content.Context;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.internal.LocalLoad;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private ATAdInfo adInfo;

    /**
     * The context is ignored in this stub, unlike the SDK, which uses it to load ads.
     */
    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return adInfo != null;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(adInfo != null, adInfo);
    }

    public void load() {
        LocalLoad.post(placementId, error -> {
            if (listener != null) {
                listener.onRewardedVideoAdFailed(error);
            }
        }, () -> {
            adInfo = new ATAdInfo(0.0);
            if (listener != null) {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }
}
