/*
 * Routes AdMob full-screen content events back to the adapter that showed the ad. kind picks the
 * owner's class: 0 casts to AppOpenAdapter and any other value to AdMobInterstitialAdapter, so a
 * mismatched owner throws ClassCastException. Dismissal, impression and click go to the owner's
 * onDismissed, onImpressionLogged and start. Show failures go to the owner's listener, and the
 * showed event is ignored.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import org.jetbrains.annotations.NotNull;

public final class FullScreenAdCallback extends FullScreenContentCallback {
    public final BannerLoaderBase owner;
    public final int kind;

    public FullScreenAdCallback(@NotNull BannerLoaderBase owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(@NotNull AdError adError) {
        BannerLoaderBase base = this.owner;
        int code = adError.getCode();
        String msg = adError.getMessage();
        switch (kind) {
            case 0:
                {
                    // The listener must be an AdListener2; if it is null, the failure is dropped.
                    AdListener2 listener = (AdListener2) ((AppOpenAdapter) base).listener;
                    if (listener != null) {
                        listener.onShowFailed(code, msg);
                    }
                }
                break;
            default:
                {
                    AdListener2 listener = (AdListener2) ((AdMobInterstitialAdapter) base).listener;
                    if (listener != null) {
                        listener.onShowFailed(code, msg);
                    }
                }
        }
    }

    /**
     * The start of display is not reported; impressions arrive through onAdImpression instead.
     */
    @Override
    public final void onAdShowedFullScreenContent() {
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        BannerLoaderBase base = this.owner;
        switch (kind) {
            case 0:
                ((AppOpenAdapter) base).onDismissed();
                break;
            default: ((AdMobInterstitialAdapter) base).onDismissed();
        }
    }

    @Override
    public final void onAdImpression() {
        BannerLoaderBase base = this.owner;
        switch (kind) {
            case 0:
                ((AppOpenAdapter) base).onImpressionLogged();
                break;
            default: ((AdMobInterstitialAdapter) base).onImpressionLogged();
        }
    }

    @Override
    public final void onAdClicked() {
        BannerLoaderBase base = this.owner;
        switch (kind) {
            case 0:
                ((AppOpenAdapter) base).start();
                break;
            default: ((AdMobInterstitialAdapter) base).start();
        }
    }
}
