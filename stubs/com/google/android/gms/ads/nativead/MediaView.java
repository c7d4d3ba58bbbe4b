// Local stand-in for Google Mobile Ads' native MediaView (play-services-ads): NativeAdView fills it
// with a plain grey "Ad" placeholder.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
