// Local stand-in for AnyThink's ATNativeAdView (TopOn/AnyThink SDK, com.anythink.sdk; not served by Maven Central): the frame a native ad is
// rendered in; NativeAd reports its impression when it is attached to a window.
package com.anythink.nativead.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ATNativeAdView extends FrameLayout {
    private Runnable onAttached;

    public ATNativeAdView(Context context) {
        super(context);
    }

    public ATNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setOnAttached(Runnable onAttached) {
        this.onAttached = onAttached;
        if (onAttached != null && isAttachedToWindow()) {
            onAttached.run();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (onAttached != null) {
            onAttached.run();
        }
    }
}
