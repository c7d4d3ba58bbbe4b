/*
 * Loads an AdMob rewarded ad for a placement. load reads an optional bid from the extras map and
 * keeps both its text and a scaled price. It then hands a LoadRewardedCoroutine to u.c_2.F,
 * together with GlobalScope and the main dispatcher, and that coroutine issues the request. The
 * held RewardedAd also serves as the released flag: release clears it and isReleased tests it for
 * null. All three show paths return false.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.HashMap;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import app.common.ContextProvider;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class AdMobRewardedAdapter extends BannerLoaderBase {
    /**
     * Null means released, as isReleased reads it; this class only ever clears it.
     */
    public RewardedAd rewardedAd;
    public double bidCpm = -1.0;
    public String bidString = "";

    @Override
    public final void load(@NotNull String placementId, @NotNull HashMap unused) {
        try {
            Object obj = unused.get("B6Iz6uf0X");
            // A missing key becomes empty text, so bidString is never null after this step.
            String bidStr = obj == null ? "" : String.valueOf(obj);
            this.bidString = bidStr;
            boolean hasBid = bidStr.length() > 0;
            if (hasBid) {
                // The bid is in hundredths, so "250" gives 2.5; a parse failure is caught below
                // and leaves bidCpm at its earlier value.
                this.bidCpm = Double.parseDouble(this.bidString) / 100;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Context context = ContextProvider.get();
        // Without an application context no request can be built, so the load fails at once with
        // ERROR_LOAD_NULL and no coroutine is created.
        if (context != null) {
            GlobalScope scope = GlobalScope.INSTANCE;
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            u.c_2.F(scope, Dispatchers.getMain(), new LoadRewardedCoroutine(placementId, this, context, null), 2);
        } else {
            this.fireError(-10008, "ERROR_LOAD_NULL");
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public final void release() {
        // Only the reference is dropped; no SDK cleanup happens here.
        this.rewardedAd = null;
    }

    @Override
    public final boolean isReleased() {
        return rewardedAd == null;
    }

    @Override
    public final void onResume() {

    }

    public AdMobRewardedAdapter(AdDelegate delegate) {
        super(delegate);
    }

    /** A rewarded ad has no activity of its own that the app closes. */
    @Override
    public final boolean canShow(android.app.Activity activity) {
        return false;
    }

    /** The app has no rewarded show of its own: a rewarded ad is not shown over an activity here. */
    @Override
    public final boolean canShowInActivity(android.app.Activity activity) {
        return false;
    }

    /** A full-screen ad shows over an activity (canShowInActivity), never inside a view. */
    @Override
    public final boolean show(android.view.ViewGroup viewGroup, app.view.NativeAdContainer adContainer) {
        return false;
    }
}
