/*
 * Passes AnyThink native ad events to NativeAdLoader: an impression calls onAdImpression and, when
 * ad info is present, stores a value built from it through setAdInfo; a click calls onAdClicked.
 * Video and deeplink events are accepted and ignored.
 */
package app.ads;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventExListener;

/** 信息流事件监听，转发至 NativeAdLoader */
public final class NativeAdEventListener implements ATNativeEventExListener {
    public final NativeAdLoader loader;

    public NativeAdEventListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdImpressed(ATNativeAdView view, ATAdInfo adInfo) {
        loader.onAdImpression();
        // Null ad info skips setAdInfo, so the loader keeps whatever it held before.
        if (adInfo != null) {
            loader.setAdInfo(com.bumptech.glide.c_2.c(adInfo));
        }
    }

    @Override
    public void onAdClicked(ATNativeAdView view, ATAdInfo adInfo) {
        loader.onAdClicked();
    }

    @Override
    public void onAdVideoStart(ATNativeAdView view) {
    }

    @Override
    public void onAdVideoEnd(ATNativeAdView view) {
    }

    @Override
    public void onAdVideoProgress(ATNativeAdView view, int progress) {
    }

    @Override
    public void onDeeplinkCallback(ATNativeAdView view, ATAdInfo adInfo, boolean isSuccess) {
    }
}
