package app.ads;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.HashMap;

import common.SlotCallback;

/**
 * Holds one AdView. A null bannerView is what marks the adapter as released.
 */
public final class FacebookBannerAdapter extends BannerLoaderBase {
    public AdView bannerView;

    public FacebookBannerAdapter(SlotCallback slotCallback) {
        super(slotCallback);
    }

    @Override
    public final void load(String placementId, HashMap extras) {
        // Builds a fixed 50-high banner from the app context.
        AdView adView = new AdView(app.work.constraints2.AppContext.get(), placementId, AdSize.BANNER_HEIGHT_50);
        this.bannerView = adView;
        try {
            AdView adView2 = this.bannerView;
            // A missing bid entry becomes the string "null". Any exception here, including a null
            // extras map, is reported as -10007.
            adView2.loadAd(adView2.buildLoadAdConfig().withBid(String.valueOf(extras.get("mYK3l1YT"))).withAdListener(new NetworkAdListener(this)).build());
        } catch (Throwable th) {
            notifyLoadFailed(-10007, "ERROR_LOAD_EXCEPTION");
        }
    }

    @Override
    public final void release() {
        AdView adView = this.bannerView;
        if (adView != null) {
            adView.destroy();
        }
        this.bannerView = null;
    }

    @Override
    public final boolean isReleased() {
        return this.bannerView == null;
    }

    @Override
    public final void onResume() {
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
