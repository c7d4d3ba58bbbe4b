// Local stand-in helper (no counterpart in the AnyThink SDK), shared by the ATInterstitial, ATSplashAd,
// ATBannerView, ATRewardVideoAd and ATNative stand-ins: their load, done locally on the main looper.
// No network.
package com.anythink.core.internal;

import android.os.Handler;
import android.os.Looper;
import com.anythink.core.api.AdError;
import java.util.function.Consumer;

public final class LocalLoad {
    private LocalLoad() {
    }

    /** On the main looper: onFailed without a placement id, else onLoaded. */
    public static void post(String placementId, Consumer<AdError> onFailed, Runnable onLoaded) {
        post(new Handler(Looper.getMainLooper()), placementId, onFailed, onLoaded);
    }

    /** The same, posted through the given handler. */
    public static void post(Handler handler, String placementId, Consumer<AdError> onFailed, Runnable onLoaded) {
        handler.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                onFailed.accept(new AdError("2001", "placement id is empty"));
                return;
            }
            onLoaded.run();
        });
    }
}
