package app.ads;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;

import app.ads.AdConfigHolder;

/**
 * Bridges splash SDK events to the SplashAdHandler. A unit recorded in the shared LoadedPlacements
 * is not reported as loaded a second time until the handler's load or resume takes it out.
 */
public final class SplashAdListener implements ATSplashExListener {
    public final SplashAdHandler adapter;
    public final String placementId;

    public SplashAdListener(String placementId, SplashAdHandler splashAdHandler) {
        this.placementId = placementId;
        this.adapter = splashAdHandler;
    }

    @Override
    public final void onAdDismiss(ATAdInfo adInfo, ATSplashAdExtraInfo extraInfo) {
        SplashAdHandler splashAdHandler = this.adapter;
        // Hides the splash view before the close is reported. A null view is skipped.
        View splashView = splashAdHandler.getContainer();
        if (splashView != null) {
            splashView.setVisibility(View.GONE);
        }
        splashAdHandler.notifyClosed();
    }

    @Override
    public final void onAdClick(ATAdInfo adInfo) {
        this.adapter.notifyClicked();
    }

    @Override
    public final void onAdLoaded(boolean isTimeout) {
        // Creates the shared LoadedPlacements on first use, so the duplicate-load check always has
        // a set to read.
        if (AdConfigHolder.loaded == null) {
            AdConfigHolder.loaded = new LoadedPlacements();
        }
        LoadedPlacements loadedPlacements = AdConfigHolder.loaded;
        // A placement already in LoadedPlacements fails with -10009 instead of loading again.
        if ((loadedPlacements instanceof LoadedPlacements) && loadedPlacements.cache.containsKey(this.placementId)) {
            this.adapter.notifyLoadFailed(-10009, "ERROR_LOAD_TWICE_ERROR");
            return;
        }
        SplashAdHandler splashAdHandler = this.adapter;
        ATSplashAd splashAd = splashAdHandler.splashAd;
        ATAdInfo topAdInfo = null;
        if (splashAd != null) {
            ATAdStatusInfo statusInfo = splashAd.checkAdStatus();
            if (statusInfo != null) {
                topAdInfo = statusInfo.getATTopAdInfo();
            }
        }
        // With no top ad from the status check, the load is reported as failed with code 2, even
        // though the SDK called onAdLoaded.
        if (topAdInfo != null) {
            if (AdConfigHolder.loaded == null) {
                AdConfigHolder.loaded = new LoadedPlacements();
            }
            LoadedPlacements loadedPlacements2 = AdConfigHolder.loaded;
            if (loadedPlacements2 instanceof LoadedPlacements) {
                // Records the unit so a later onAdLoaded for it is refused by the check above
                // until the handler's load or resume takes it out.
                loadedPlacements2.markReady(splashAdHandler.unitId);
            }
            splashAdHandler.reportPrice(topAdInfo.getEcpm());
            splashAdHandler.notifyLoaded();
            return;
        }
        splashAdHandler.notifyLoadFailed(2, "load failed");
    }

    @Override
    public final void onAdShow(ATAdInfo adInfo) {
        SplashAdHandler splashAdHandler = this.adapter;
        splashAdHandler.notifyImpression();
        splashAdHandler.reportAdInfo(com.bumptech.glide.c_2.c(adInfo));
    }

    @Override
    public final void onAdLoadTimeout() {
    }

    @Override
    public final void onNoAdError(AdError adError) {
        // Code 100 covers a null error, a null code and a non-numeric code. A code of "4001"
        // becomes 4001.
        int errorCode = 100;
        if (adError != null) {
            try {
                String code = adError.getCode();
                if (code != null) {
                    errorCode = Integer.parseInt(code);
                }
            } catch (Exception e) {
                // a non-numeric code keeps the default
            }
        }
        // The description may be null and is passed on as it is.
        String desc = adError != null ? adError.getDesc() : null;
        this.adapter.notifyLoadFailed(errorCode, desc);
    }

    @Override
    public final void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {
    }

    @Override
    public final void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo confirmInfo) {
    }
}
