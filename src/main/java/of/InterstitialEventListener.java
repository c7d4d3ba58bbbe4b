package of;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialListener;

import app.ads.AdListener2;
import app.ads.InterstitialAdAdapter;

/**
 * Hands one AnyThink interstitial placement's events to its adapter: loaded, load failed (the
 * network's numeric code, else 100), shown (with the ad's bid info), clicked, closed, and a video
 * that failed to play as a failed show. [kind] tells the placement's ad format (0: interstitial).
 */
public final class InterstitialEventListener implements ATInterstitialListener {
    public final String placementId;
    public final InterstitialAdAdapter adapter;
    public final int kind;

    public InterstitialEventListener(String placementId, InterstitialAdAdapter adapter, int kind) {
        this.placementId = placementId;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onInterstitialAdLoaded() {
        adapter.notifyLoaded();
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        adapter.notifyFailure(codeOf(adError), adError != null ? adError.getDesc() : "");
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo adInfo) {
        adapter.start();
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo adInfo) {
        adapter.notifyShown();
        adapter.notifyBid(com.bumptech.glide.c_2.c(adInfo));
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo adInfo) {
        adapter.notifyClosed();
    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo adInfo) {
        adapter.notifyImpression();
    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo adInfo) {
        // the end of the video is not an event of its own: the close follows
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        AdListener2 l = adapter.listener;
        if (l != null) {
            l.onShowFailed(codeOf(adError), adError != null ? adError.getDesc() : "");
        }
    }

    private static int codeOf(AdError adError) {
        if (adError == null) return 100;
        try {
            String code = adError.getCode();
            return code != null ? Integer.parseInt(code) : 100;
        } catch (NumberFormatException e) {
            return 100;
        }
    }
}
