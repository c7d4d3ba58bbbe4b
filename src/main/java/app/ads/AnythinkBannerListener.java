/*
 * Turns AnyThink banner callbacks into BannerAdAdapter notifications. A load succeeds only if the
 * placement is not in the shared SdkInitializer.pendingCallbacks set. The first loaded callback
 * adds the adapter's placement id and reports price and loaded; a repeat for an id still in the
 * set is reported as failure -10009. Shows and auto-refreshes both report a shown event and a bid
 * built from the ad info. Refresh failures, deeplink and download prompts are ignored.
 */
package app.ads;

import android.content.Context;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

import app.ads.AdConfigHolder;

public final class AnythinkBannerListener implements ATBannerExListener {
    public final BannerAdAdapter adapter;
    public final String placementId;

    public AnythinkBannerListener(String str, BannerAdAdapter bannerAdAdapter) {
        this.placementId = str;
        this.adapter = bannerAdAdapter;
    }

    @Override // com.anythink.banner.api.ATBannerExListener
    public void onBannerAutoRefreshFail(AdError adError) {
    }

    @Override // com.anythink.banner.api.ATBannerExListener
    public void onBannerAutoRefreshed(ATAdInfo aTAdInfo) {
        // An auto-refresh is treated as a new showing, so it reports a shown event and a fresh bid
        // exactly like onBannerShow.
        BannerAdAdapter bannerAdAdapter = this.adapter;
        bannerAdAdapter.notifyShown();
        BidInfo bidInfo = com.bumptech.glide.c_2.c(aTAdInfo);
        bannerAdAdapter.notifyBid(bidInfo);
    }

    @Override // com.anythink.banner.api.ATBannerExListener
    public void onBannerClicked(ATAdInfo aTAdInfo) {
        this.adapter.start();
    }

    @Override // com.anythink.banner.api.ATBannerExListener
    public void onBannerClose(ATAdInfo aTAdInfo) {
        this.adapter.notifyClosed();
    }

    @Override // com.anythink.banner.api.ATBannerExListener
    public void onBannerFailed(AdError adError) {
        // 100 is the code used when the error is null, has no code, or its code is not numeric.
        // For example "3001" gives 3001, while "abc" keeps 100.
        int code = 100;
        if (adError != null) {
            try {
                String codeString = adError.getCode();
                if (codeString != null) {
                    code = Integer.parseInt(codeString);
                }
            } catch (Exception e) {
                // a non-numeric code keeps the default
            }
        }
        String desc = adError != null ? adError.getDesc() : null;
        this.adapter.notifyFailure(code, desc);
    }

    @Override // com.anythink.banner.api.ATBannerExListener
    public void onBannerLoaded() {
        // The shared SdkInitializer is created on first use; every method here that touches
        // pendingCallbacks repeats this get-or-create step.
        SdkInitializer sdkInitializer = AdConfigHolder.sdkInitializer;
        if (AdConfigHolder.sdkInitializer == null) {
            AdConfigHolder.sdkInitializer = new SdkInitializer();
            sdkInitializer = AdConfigHolder.sdkInitializer;
        }
        // The id is cleared again only by BannerAdAdapter.load, when no ad is ready, or by its
        // onResume. Until then, any further loaded callback for this placement fails.
        if ((sdkInitializer instanceof SdkInitializer) && sdkInitializer.pendingCallbacks.contains(this.placementId)) {
            this.adapter.notifyFailure(-10009, "ERROR_LOAD_TWICE_ERROR");
            return;
        }
        BannerAdAdapter bannerAdAdapter = this.adapter;
        ATBannerView aTBannerView = bannerAdAdapter.bannerView;
        ATAdInfo topAdInfo = null;
        if (aTBannerView != null) {
            ATAdStatusInfo aTAdStatusInfoCheckAdStatus = aTBannerView.checkAdStatus();
            if (aTAdStatusInfoCheckAdStatus != null) {
                topAdInfo = aTAdStatusInfoCheckAdStatus.getATTopAdInfo();
            }
        }
        // A loaded callback with no top ad info (no view, no status or no cached ad) is reported
        // as failure code 2, and the id is not recorded.
        if (topAdInfo == null) {
            bannerAdAdapter.notifyFailure(2, "load failed");
            return;
        }
        if (AdConfigHolder.sdkInitializer == null) {
            AdConfigHolder.sdkInitializer = new SdkInitializer();
        }
        SdkInitializer sdkInitializer2 = AdConfigHolder.sdkInitializer;
        if (sdkInitializer2 instanceof SdkInitializer) {
            String id = bannerAdAdapter.placementId;
            // Recording the id here makes any later loaded callback for it fail until the adapter
            // removes the id.
            sdkInitializer2.pendingCallbacks.add(id);
        }
        // The top ad's eCPM is applied as the price before notifyLoaded runs.
        bannerAdAdapter.applyPrice(topAdInfo.getEcpm());
        bannerAdAdapter.notifyLoaded();
    }

    @Override // com.anythink.banner.api.ATBannerExListener
    public void onBannerShow(ATAdInfo aTAdInfo) {
        BannerAdAdapter bannerAdAdapter = this.adapter;
        bannerAdAdapter.notifyShown();
        BidInfo bidInfo = com.bumptech.glide.c_2.c(aTAdInfo);
        bannerAdAdapter.notifyBid(bidInfo);
    }

    @Override // com.anythink.banner.api.ATBannerExListener
    public void onDeeplinkCallback(boolean z, ATAdInfo aTAdInfo, boolean z2) {
    }

    @Override // com.anythink.banner.api.ATBannerExListener
    public void onDownloadConfirm(Context context, ATAdInfo aTAdInfo, ATNetworkConfirmInfo aTNetworkConfirmInfo) {
    }
}
