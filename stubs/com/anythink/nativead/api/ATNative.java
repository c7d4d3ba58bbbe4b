// Local stand-in for AnyThink's ATNative (TopOn/AnyThink SDK, com.anythink.sdk; not served by Maven Central): a native ad request that
// fills locally, on the main looper, with a placeholder NativeAd. No network.
package com.anythink.nativead.api;

import android.content.Context;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.internal.LocalLoad;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd ready;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        LocalLoad.post(placementId, error -> {
            if (listener != null) {
                listener.onNativeAdLoadFail(error);
            }
        }, () -> {
            ready = new NativeAd(new ATAdInfo(0.0));
            if (listener != null) {
                listener.onNativeAdLoaded();
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ready != null, ready != null ? ready.adInfo : null);
    }

    /** Hands out the loaded ad once; null when none is ready. */
    public NativeAd getNativeAd() {
        NativeAd ad = ready;
        ready = null;
        return ad;
    }
}
