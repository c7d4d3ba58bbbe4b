/*
 * Turns a tap on the AnyThink native close button into onAdClosed on the NativeAdLoader; the view
 * and ad info are not passed on.
 */
package app.ads;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;

/** 信息流关闭按钮监听 */
public final class NativeDislikeListener extends ATNativeDislikeListener {
    public final NativeAdLoader loader;

    public NativeDislikeListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo adInfo) {
        loader.onAdClosed();
    }
}
