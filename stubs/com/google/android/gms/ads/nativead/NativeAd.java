// Local stand-in for Google Mobile Ads' native ad (play-services-ads): a placeholder ad whose
// headline is "Ad" and whose icon is a plain grey square; NativeAdView reports its impression and
// clicks to the loader's AdListener. No network.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {
    final AdListener adListener;
    OnPaidEventListener paidListener;
    private ResponseInfo responseInfo = new ResponseInfo();
    private boolean destroyed;

    /** A loaded placeholder ad whose events go to the given listener (made by AdLoader). */
    public NativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    public String getHeadline() {
        return "Ad";
    }

    public String getBody() {
        return "";
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return destroyed ? null : new Image();
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    public void destroy() {
        destroyed = true;
        responseInfo = null;
        paidListener = null;
    }

    boolean isDestroyed() {
        return destroyed;
    }

    public static class Image {
        public Drawable getDrawable() {
            return new ColorDrawable(Color.LTGRAY);
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
