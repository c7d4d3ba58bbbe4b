// Local stand-in for AnyThink's ATBannerView (TopOn/AnyThink SDK, com.anythink.sdk; not served by Maven Central): loads locally on the main
// looper and fills with a plain grey "Ad" placeholder; being attached to a window is the show, a tap
// is the click. No network.
package com.anythink.banner.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.internal.LocalLoad;
import com.google.android.gms.ads.internal.AdPlaceholder;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerExListener listener;
    private ATAdInfo adInfo;
    private boolean shown;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(adInfo != null, adInfo);
    }

    public void loadAd() {
        LocalLoad.post(placementId, error -> {
            if (listener != null) {
                listener.onBannerFailed(error);
            }
        }, () -> {
            removeAllViews();
            TextView placeholder = AdPlaceholder.label(getContext(), () -> {
                if (listener != null && adInfo != null) {
                    listener.onBannerClicked(adInfo);
                }
            });
            addView(placeholder, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adInfo = new ATAdInfo(0.0);
            shown = false;
            if (listener != null) {
                listener.onBannerLoaded();
            }
            if (isAttachedToWindow()) {
                reportShow();
            }
        });
    }

    /** Drops the loaded ad and its placeholder; the view loads nothing more until loadAd. */
    public void destroy() {
        removeAllViews();
        adInfo = null;
        listener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportShow();
    }

    private void reportShow() {
        if (adInfo == null || shown) {
            return;
        }
        shown = true;
        if (listener != null) {
            listener.onBannerShow(adInfo);
        }
    }
}
