/*
 * Loads and shows an AdMob full-screen interstitial for a delegate. load reads a bid from the
 * extras and keeps two forms of it: the raw text for the ad request, and that value divided by 100
 * as bidPrice. It then starts AdMobLoadCoroutine on the main dispatcher, and AdMobLoadCallback
 * later fills interstitialAd, adSourceId and displayPrice. canShowInActivity attaches the
 * paid-event and full-screen callbacks and shows the ad. release drops the ad, which makes
 * isReleased true.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.HashMap;

import kotlin.Unit;

import app.focus.DispatchListener;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class AdMobInterstitialAdapter extends BannerLoaderBase {
    public InterstitialAd interstitialAd;
    public String adUnitId;
    public String adSourceId;
    public double bidPrice;
    public String bidText;
    public double displayPrice;

    public AdMobInterstitialAdapter(AdDelegate delegate) {
        super(delegate);
        this.adUnitId = "";
        this.adSourceId = "";
        // -1 marks no bid; the load callback treats any value at or below 1e-9 as absent.
        this.bidPrice = -1.0d;
        this.bidText = "";
        this.displayPrice = -1.0d;
    }

    @Override
    public final void load(String adUnitId, HashMap extras) {
        this.adUnitId = adUnitId;
        try {
            Object bid = extras.get("B6Iz6uf0X");
            String bidValue = bid == null ? "" : String.valueOf(bid);
            this.bidText = bidValue;
            if (bidValue.length() > 0) {
                // The bid text is divided by 100, so "250" gives 2.5. Text that fails to parse
                // leaves bidPrice at -1, while bidText still carries the raw text into the
                // request.
                double price = Double.parseDouble(this.bidText) / 100;
                this.bidPrice = price;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        Context context = app.work.constraints2.AppContext.get();
        // Without an application context no load is attempted, and the delegate gets
        // ERROR_LOAD_NULL at once.
        if (context != null) {
            app.coroutine.CoroutineLauncher.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), new AdMobLoadCoroutine(adUnitId, this, context, null), 2);
        } else {
            notifyLoadFailed(-10008, "ERROR_LOAD_NULL");
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public final boolean canShow(Activity activity) {
        // Only an activity whose class name starts with one of these three SDK package prefixes is
        // handled; any other activity gives false.
        if (!StringsKt.startsWith(activity.getClass().getName(), "com.google.android.gms.ads.AdActivity", false) && !StringsKt.startsWith(activity.getClass().getName(), "com.facebook.ads", false) && !StringsKt.startsWith(activity.getClass().getName(), "com.mbridge.msdk", false)) {
            return false;
        }
        if (activity.isFinishing()) {
            return false;
        }
        // A true result means the ad activity was told to finish and the delegate was told the ad
        // closed.
        activity.finish();
        notifyClosed();
        return true;
    }

    @Override
    public final boolean canShowInActivity(Activity activity) {
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd == null) {
            return false;
        }
        // Both listeners are set on every show, just before show is called, so paid and
        // full-screen events from this showing reach this adapter.
        interstitialAd.setOnPaidEventListener(new DispatchListener(this, 3));
        interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(this, 1));
        interstitialAd.show(activity);
        return true;
    }

    @Override
    public final void release() {
        this.interstitialAd = null;
    }

    @Override
    public final boolean isReleased() {
        return this.interstitialAd == null;
    }

    @Override
    public final void onResume() {
    }

    /** A full-screen ad shows over an activity (canShowInActivity), never inside a view. */
    @Override
    public final boolean show(android.view.ViewGroup viewGroup, app.view.NativeAdContainer adContainer) {
        return false;
    }
}
