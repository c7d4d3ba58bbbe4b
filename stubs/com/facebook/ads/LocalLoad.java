// Local stand-in helper (package-private; no counterpart in audience-network-sdk), shared by the
// InterstitialAd, NativeAdBase and RewardedVideoAd stand-ins: their load, done locally on the main
// looper. No network.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

final class LocalLoad {
    private LocalLoad() {
    }

    /** On the main looper: nothing once destroyed or without a listener, an error without a placement id, else onLoaded. */
    static void post(Ad ad, String placementId, BooleanSupplier destroyed, Supplier<AdListener> listener, Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed.getAsBoolean() || listener.get() == null) {
                return;
            }
            if (placementId == null || placementId.isEmpty()) {
                listener.get().onError(ad, new AdError(AdError.INTERNAL_ERROR_CODE, "Placement id is empty"));
                return;
            }
            onLoaded.run();
        });
    }
}
