/*
 * Loads and shows an AnyThink banner for one placement and reports outcomes through
 * BannerLoaderBase. load creates the view and its AnythinkBannerListener only once, sized to the
 * screen width. It clears the placement from SdkInitializer.pendingCallbacks when the cached ad is
 * not ready, then starts a load. show puts the view into a container through showBanner. release
 * detaches and destroys the view, so the next load builds a new one.
 */
package app.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.HashMap;

import kotlin.Unit;

import core.BannerAdDelegate;
import md.ContextHolder;
import app.ads.AdConfigHolder;

public final class BannerAdAdapter extends BannerLoaderBase {
    public ATBannerView bannerView;
    public int bannerHeight;
    /**
     * Starts empty and is set on every load; the listener uses it as the id recorded in
     * pendingCallbacks.
     */
    public String placementId = "";

    public BannerAdAdapter(BannerAdDelegate bannerAdDelegate) {
        super(bannerAdDelegate);
    }

    @Override // BannerLoaderBase
    public void load(String str, HashMap map) {
        this.placementId = str;
        Context context = ContextHolder.getContext();
        Unit unit = null;
        if (context != null) {
            int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
            // Height is the width divided by 6.4 and truncated. For example, a 1080-pixel-wide
            // screen gives 1080 / 6.4 = 168.75, so a 168-pixel banner.
            this.bannerHeight = (int) (widthPixels / 6.4f);
            // The view, its layout size and its listener are set only when the view is created.
            // Later loads reuse it, and it keeps the placement it was created with.
            if (this.bannerView == null) {
                ATBannerView aTBannerView = new ATBannerView(context);
                this.bannerView = aTBannerView;
                aTBannerView.setPlacementId(str);
                ATBannerView aTBannerView2 = this.bannerView;
                if (aTBannerView2 != null) {
                    aTBannerView2.setLayoutParams(new FrameLayout.LayoutParams(widthPixels, this.bannerHeight));
                }
                ATBannerView aTBannerView3 = this.bannerView;
                if (aTBannerView3 != null) {
                    aTBannerView3.setBannerAdListener(new AnythinkBannerListener(str, this));
                }
            }
            ATBannerView aTBannerView4 = this.bannerView;
            ATAdStatusInfo aTAdStatusInfoCheckAdStatus = aTBannerView4 != null ? aTBannerView4.checkAdStatus() : null;
            // Clearing the id lets the next loaded callback succeed. When a ready ad is already
            // cached, the id stays, so a repeat loaded callback is reported as a load-twice
            // failure.
            if (aTAdStatusInfoCheckAdStatus != null && !aTAdStatusInfoCheckAdStatus.isReady()) {
                SdkInitializer sdkInitializer = AdConfigHolder.sdkInitializer;
                if (AdConfigHolder.sdkInitializer == null) {
                    AdConfigHolder.sdkInitializer = new SdkInitializer();
                    sdkInitializer = AdConfigHolder.sdkInitializer;
                }
                if (sdkInitializer instanceof SdkInitializer) {
                    String id = this.placementId;
                    sdkInitializer.pendingCallbacks.remove(id);
                }
            }
            ATBannerView aTBannerView5 = this.bannerView;
            if (aTBannerView5 != null) {
                aTBannerView5.loadAd();
                unit = Unit.INSTANCE;
            }
        }
        // unit stays null when there is no context or no view, and that case is reported as
        // -10008.
        if (unit == null) {
            notifyFailure(-10008, "ERROR_LOAD_NULL");
        }
    }

    @Override // BannerLoaderBase
    public void release() {
        ATBannerView aTBannerView = this.bannerView;
        if (aTBannerView != null) {
            // Detaching the listener first stops any callbacks from reaching this adapter while
            // the view is being torn down.
            aTBannerView.setBannerAdListener(null);
            // The view is removed from its parent before destroy, so the layout no longer holds a
            // destroyed view.
            if (aTBannerView.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) aTBannerView.getParent()).removeView(aTBannerView);
            }
            aTBannerView.destroy();
        }
        this.bannerView = null;
    }

    @Override // BannerLoaderBase
    public boolean isReleased() {
        ATAdStatusInfo aTAdStatusInfoCheckAdStatus = null;
        ATBannerView aTBannerView = this.bannerView;
        Boolean zIsReady = null;
        if (aTBannerView != null) {
            aTAdStatusInfoCheckAdStatus = aTBannerView.checkAdStatus();
        }
        if (aTAdStatusInfoCheckAdStatus != null) {
            zIsReady = Boolean.valueOf(aTAdStatusInfoCheckAdStatus.isReady());
        }
        if (zIsReady != null && zIsReady.booleanValue()) {
            return false;
        }
        return true;
    }

    @Override // BannerLoaderBase
    public void onResume() {
        SdkInitializer sdkInitializer = AdConfigHolder.sdkInitializer;
        if (AdConfigHolder.sdkInitializer == null) {
            AdConfigHolder.sdkInitializer = new SdkInitializer();
            sdkInitializer = AdConfigHolder.sdkInitializer;
        }
        if (sdkInitializer instanceof SdkInitializer) {
            String id = this.placementId;
            sdkInitializer.pendingCallbacks.remove(id);
        }
    }

    /** A banner has no activity of its own to close. */
    @Override
    public final boolean canShow(android.app.Activity activity) {
        return false;
    }

    /** A banner shows inside a view (show), not over an activity. */
    @Override
    public final boolean canShowInActivity(android.app.Activity activity) {
        return false;
    }

    /** Puts the loaded banner into [viewGroup], in place of what it held; false with none loaded. */
    @Override
    public final boolean show(android.view.ViewGroup viewGroup, app.view.NativeAdContainer adContainer) {
        return showBanner(this.bannerView, viewGroup);
    }
}
