// Local stand-in for Google Mobile Ads' AdView (play-services-ads): a banner that loads locally, on
// the main looper, and fills with a plain grey "Ad" placeholder. Being attached to a window counts
// as the impression (with a zero-value paid event); a tap is the click. No network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.android.gms.ads.internal.AdPlaceholder;

/**
 * The request is ignored here, unlike the SDK, and any set ad unit id and size yield the
 * placeholder.
 */
public final class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener paidListener;
    private ResponseInfo responseInfo;
    private boolean impressionRecorded;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            AdListener listener = adListener;
            // A missing ad unit id or size fails through the listener here, where the SDK throws
            // IllegalStateException from loadAd.
            if (adUnitId == null || adUnitId.isEmpty() || adSize == null) {
                if (listener != null) {
                    listener.onAdFailedToLoad(new LoadAdError(1, "Invalid request: ad unit id or ad size not set", "com.google.android.gms.ads"));
                }
                return;
            }
            removeAllViews();
            TextView placeholder = AdPlaceholder.label(getContext(), () -> {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            });
            addView(placeholder, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adSize.getHeightInPixels(getContext())));
            responseInfo = new ResponseInfo();
            impressionRecorded = false;
            if (listener != null) {
                listener.onAdLoaded();
            }
            if (isAttachedToWindow()) {
                recordImpression();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        recordImpression();
    }

    private void recordImpression() {
        if (responseInfo == null || impressionRecorded || destroyed) {
            return;
        }
        impressionRecorded = true;
        AdPlaceholder.impression(adListener, () -> paidListener);
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
        responseInfo = null;
        adListener = null;
        paidListener = null;
    }
}
