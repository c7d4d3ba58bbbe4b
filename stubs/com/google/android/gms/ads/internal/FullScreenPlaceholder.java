// Local stand-in helper (no counterpart in play-services-ads), shared by the AppOpenAd and
// InterstitialAd stand-ins: the local load on the main looper and the show of the grey "Ad" cover
// with its shown, impression, zero-value paid, click and dismissed events. No network.
package com.google.android.gms.ads.internal;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import java.util.function.Consumer;

public final class FullScreenPlaceholder {
    private final ResponseInfo responseInfo = new ResponseInfo();
    private OnPaidEventListener paidListener;
    private FullScreenContentCallback callback;
    private boolean shown;

    /** On the main looper: onFailed without an ad unit id, else onLoaded. */
    public static void load(String adUnitId, Consumer<LoadAdError> onFailed, Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                onFailed.accept(new LoadAdError(1, "Invalid request: no ad unit id", "com.google.android.gms.ads"));
            } else {
                onLoaded.run();
            }
        });
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Covers the activity with the placeholder: a tap on it is the click, the close mark dismisses it. */
    public void show(Activity activity) {
        FullScreenContentCallback cb = callback;
        ViewGroup root = activity.findViewById(android.R.id.content);
        if (shown || root == null) {
            if (cb != null) {
                cb.onAdFailedToShowFullScreenContent(new AdError(shown ? 1 : 3, shown ? "The ad has already been shown." : "No content view to show the ad in.", "com.google.android.gms.ads"));
            }
            return;
        }
        shown = true;
        AdPlaceholder.cover(activity, root, () -> {
            if (callback != null) {
                callback.onAdClicked();
            }
        }, () -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
        if (cb != null) {
            cb.onAdShowedFullScreenContent();
            cb.onAdImpression();
        }
        if (paidListener != null) {
            paidListener.onPaidEvent(AdValue.placeholder());
        }
    }
}
