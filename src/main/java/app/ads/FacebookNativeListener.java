/*
 * Forwards Audience Network native ad callbacks to FacebookNativeAdHandler. Load, impression and
 * click map to notifyLoaded, notifyShown and start. Errors pass the SDK's code and message to
 * notifyFailure, and media-download events are ignored.
 */
package app.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public final class FacebookNativeListener implements NativeAdListener {
    public final FacebookNativeAdHandler owner;

    public FacebookNativeListener(FacebookNativeAdHandler facebookNativeAdHandler) {
        this.owner = facebookNativeAdHandler;
    }

    @Override // com.facebook.ads.NativeAdListener
    public void onAdClicked(Ad ad) {
        this.owner.start();
    }

    @Override // com.facebook.ads.NativeAdListener
    public void onAdLoaded(Ad ad) {
        this.owner.notifyLoaded();
    }

    @Override // com.facebook.ads.NativeAdListener
    public void onError(Ad ad, AdError adError) {
        // The SDK's own numeric code and message are passed through unchanged, with no default.
        int errorCode = adError.getErrorCode();
        String errorMessage = adError.getErrorMessage();
        this.owner.notifyFailure(errorCode, errorMessage);
    }

    @Override // com.facebook.ads.NativeAdListener
    public void onLoggingImpression(Ad ad) {
        this.owner.notifyShown();
    }

    @Override // com.facebook.ads.NativeAdListener
    public void onMediaDownloaded(Ad ad) {
    }
}
