// Local stand-in for Google Mobile Ads' NativeAdView (play-services-ads): registers the app's asset
// views; once it holds an ad and is attached to a window it reports the impression (and a
// zero-value paid event), and a tap on any asset view is the click. The media view gets a plain grey
// "Ad" placeholder.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.android.gms.ads.internal.AdPlaceholder;
import java.util.ArrayList;
import java.util.List;

public final class NativeAdView extends FrameLayout {
    private final List<View> assetViews = new ArrayList<>();
    private MediaView mediaView;
    private NativeAd nativeAd;
    private boolean impressionRecorded;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        assetViews.add(view);
    }

    public void setBodyView(View view) {
        assetViews.add(view);
    }

    public void setCallToActionView(View view) {
        assetViews.add(view);
    }

    public void setIconView(View view) {
        assetViews.add(view);
    }

    public void setAdvertiserView(View view) {
        assetViews.add(view);
    }

    public void setMediaView(MediaView view) {
        this.mediaView = view;
        assetViews.add(view);
    }

    /** No AdChoices overlay on a placeholder ad. */
    public View getAdChoicesView() {
        return null;
    }

    public void setNativeAd(NativeAd ad) {
        this.nativeAd = ad;
        this.impressionRecorded = false;
        if (mediaView != null) {
            mediaView.removeAllViews();
            TextView placeholder = AdPlaceholder.label(getContext(), null);
            mediaView.addView(placeholder, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        for (View view : assetViews) {
            view.setOnClickListener(v -> {
                NativeAd current = nativeAd;
                if (current != null && !current.isDestroyed() && current.adListener != null) {
                    current.adListener.onAdClicked();
                }
            });
        }
        if (isAttachedToWindow()) {
            recordImpression();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        recordImpression();
    }

    private void recordImpression() {
        NativeAd ad = nativeAd;
        if (ad == null || ad.isDestroyed() || impressionRecorded) {
            return;
        }
        impressionRecorded = true;
        AdPlaceholder.impression(ad.adListener, () -> ad.paidListener);
    }
}
