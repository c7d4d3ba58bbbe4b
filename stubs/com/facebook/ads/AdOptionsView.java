// Local stand-in for Audience Network's AdOptionsView (audience-network-sdk): the ad-choices corner of
// a native ad, here a small "Ad" label.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextSize(10f);
        addView(label);
    }
}
