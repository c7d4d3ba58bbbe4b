/*
 * Forwards Audience Network rewarded-video events to the owning RewardedVideoAdapter. Load, error,
 * click, impression and close map to onLoaded, fireError, start, onImpressionLogged and
 * onDismissed. Completion goes to the owner's listener as AdListener2.onRewardedCompleted when a
 * listener is set. The class holds no state beyond its owner.
 */
package app.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;

import org.jetbrains.annotations.NotNull;

public final class RewardedVideoListener implements RewardedVideoAdListener {
    public final RewardedVideoAdapter owner;

    public RewardedVideoListener(RewardedVideoAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onRewardedVideoClosed() {
        RewardedVideoAdapter adapter = this.owner;
        adapter.onDismissed();
    }

    @Override
    public final void onAdLoaded(@NotNull Ad ad) {
        RewardedVideoAdapter adapter = this.owner;
        adapter.onLoaded();
    }

    @Override
    public final void onError(@NotNull Ad ad, @NotNull AdError adError) {
        RewardedVideoAdapter adapter = this.owner;
        // The SDK's own error code and message are passed through, not the adapter's negative
        // codes.
        int code = adError.getErrorCode();
        String msg = adError.getErrorMessage();
        adapter.fireError(code, msg);
    }

    @Override
    public final void onAdClicked(@NotNull Ad ad) {
        RewardedVideoAdapter adapter = this.owner;
        adapter.start();
    }

    @Override
    public final void onLoggingImpression(@NotNull Ad ad) {
        RewardedVideoAdapter adapter = this.owner;
        adapter.onImpressionLogged();
    }

    @Override
    public final void onRewardedVideoCompleted() {
        // With no listener set, completion is dropped.
        AdListener2 cb = (AdListener2) this.owner.listener;
        if (cb != null) {
            cb.onRewardedCompleted();
        }
    }
}
