// Local stand-in for AnyThink's ATSplashAd (TopOn/AnyThink SDK, com.anythink.sdk; not served by Maven Central): loads locally on the main
// looper; show() puts a plain grey "Ad" placeholder with a skip mark into the app's container and
// reports show and click; the skip mark, or five seconds, dismisses it. No network.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.internal.LocalLoad;
import com.google.android.gms.ads.internal.AdPlaceholder;

public class ATSplashAd {
    private static final long SHOW_MILLIS = 5000L;

    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ATSplashExListener listener;
    private ATAdInfo adInfo;

    /**
     * This stub ignores the context, fetchAdTimeout and defaultAdSourceConfig, so no load times
     * out here; the SDK uses fetchAdTimeout to limit how long a load may run.
     */
    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchAdTimeout, String defaultAdSourceConfig) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setAdListener(ATSplashExListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return adInfo != null;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(adInfo != null, adInfo);
    }

    public void loadAd() {
        LocalLoad.post(handler, placementId, error -> {
            if (listener != null) {
                listener.onNoAdError(error);
            }
        }, () -> {
            adInfo = new ATAdInfo(0.0);
            if (listener != null) {
                // Always false in this stub; the SDK passes true when the ad arrived only after
                // fetchAdTimeout ran out.
                listener.onAdLoaded(false);
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        ATAdInfo info = adInfo;
        if (info == null || container == null) {
            return;
        }
        adInfo = null;
        TextView skip = AdPlaceholder.mark(activity, "Skip", null);
        FrameLayout layer = AdPlaceholder.layer(activity, () -> {
            if (listener != null) {
                listener.onAdClick(info);
            }
        }, skip);
        boolean[] dismissed = new boolean[1];
        Runnable dismiss = () -> {
            if (dismissed[0]) {
                return;
            }
            dismissed[0] = true;
            container.removeView(layer);
            if (listener != null) {
                listener.onAdDismiss(info, new ATSplashAdExtraInfo());
            }
        };
        skip.setOnClickListener(v -> dismiss.run());
        container.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onAdShow(info);
        }
        handler.postDelayed(dismiss, SHOW_MILLIS);
    }
}
