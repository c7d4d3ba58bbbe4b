/*
 * Loads and shows an AdMob app-open ad. load stores the unit id, resets and re-parses the bid,
 * then passes a ScanCoroutine to u.c_2.F with GlobalScope and the main dispatcher.
 * canShowInActivity attaches the paid-event listener and a kind-0 FullScreenAdCallback before
 * showing the held ad. canShow closes a leftover AdMob AdActivity and counts that as a dismissal.
 * isExpired decides, once the load answers, whether to report the held ad as loaded.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.HashMap;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.common.ContextProvider;
import app.focus.DispatchListener;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlin.text.StringsKt;

public final class AppOpenAdapter extends BannerLoaderBase {
    @Nullable
    public String unitId = "";
    @Nullable
    public String adMarkup = "";
    @Nullable
    public AppOpenAd appOpenAd;
    public double bidCpm = -1.0;
    @Nullable
    public String bidString = "";
    /**
     * Starts at -1.0, and nothing in this class changes it.
     */
    public double floorCpm = -1.0;
    /** The ad source of the loaded ad, looked up on the first paid event (DispatchListener selector 1). */
    public String adSourceId = "";

    @Override
    public final void load(@NotNull String unitId, @NotNull HashMap unused) {
        // The unit id is stored before the bid parse, so it is set even if parsing throws.
        this.unitId = unitId;
        // The reset makes a load without a bid drop the previous load's price instead of reusing
        // it.
        this.bidCpm = -1.0;
        try {
            Object obj = unused.get("B6Iz6uf0X");
            String bidStr = obj == null ? "" : String.valueOf(obj);
            this.bidString = bidStr;
            boolean hasBid = bidStr.length() > 0;
            if (hasBid) {
                // Bids arrive in hundredths, so "250" gives 2.5. Text that does not parse leaves
                // bidCpm at -1.0.
                this.bidCpm = Double.parseDouble(this.bidString) / 100;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // A null context fails the load synchronously with ERROR_LOAD_NULL instead of starting the
        // coroutine.
        Context ctx = ContextProvider.get();
        if (ctx != null) {
            GlobalScope scope = GlobalScope.INSTANCE;
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            u.c_2.F(scope, Dispatchers.getMain(), new ScanCoroutine(unitId, this, ctx, null), 2);
        } else {
            this.fireError(-10008, "ERROR_LOAD_NULL");
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public final boolean canShow(@NotNull Activity activity) {
        // This is a prefix match, so any class name that starts with the AdMob AdActivity name
        // counts.
        boolean isAdActivity = StringsKt.startsWith(activity.getClass().getName(), "com.google.android.gms.ads.AdActivity", false);
        // Only a live ad activity is finished. Finishing it counts as a dismissal, so onDismissed
        // runs and the caller gets true.
        if (isAdActivity && !activity.isFinishing()) {
            activity.finish();
            this.onDismissed();
            return true;
        }
        return false;
    }

    @Override
    public final boolean canShowInActivity(@NotNull Activity activity) {
        AppOpenAd ad = this.appOpenAd;
        if (ad != null) {
            // The callbacks are set before show so that paid and content events reach this
            // adapter; kind 0 makes FullScreenAdCallback cast its owner to AppOpenAdapter.
            ad.setOnPaidEventListener(new DispatchListener(this, 1));
            ad.setFullScreenContentCallback(new FullScreenAdCallback(this, 0));
            // True means show was called, not that the ad appeared; show failures arrive later
            // through FullScreenAdCallback.
            ad.show(activity);
            return true;
        }
        return false;
    }

    @Override
    public final void release() {
        // Clearing the field is what makes isReleased true; the ad object is not destroyed here.
        this.appOpenAd = null;
    }

    @Override
    public final boolean isReleased() {
        return appOpenAd == null;
    }

    @Override
    public final void onResume() {

    }

    public AppOpenAdapter(AdDelegate delegate) {
        super(delegate);
    }

    /** A full-screen ad shows over an activity (canShowInActivity), never inside a view. */
    @Override
    public final boolean show(android.view.ViewGroup viewGroup, app.view.NativeAdContainer adContainer) {
        return false;
    }

    /**
     * Checked when the load answers: with no app-open ad held the load came to nothing (true);
     * otherwise the held ad is reported loaded (false).
     */
    public final boolean isExpired() {
        if (this.appOpenAd == null) {
            return true;
        }
        // Only the held-ad case notifies from here; the caller handles the true case.
        notifyLoaded();
        return false;
    }
}
