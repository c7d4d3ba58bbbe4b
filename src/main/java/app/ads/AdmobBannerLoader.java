/*
 * Loads an AdMob banner: load() reads an optional bid from the type config, then starts
 * BannerLoadCoroutine on the main dispatcher with the app context, and AdmobListener later reads
 * adView and writes adSourceId, price and floorPrice. Every show check returns false, so this
 * loader only reports load results and prices; release() destroys the AdView and isReleased()
 * reports whether none is held.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;

/** AdMob 横幅/自适应横幅加载器 */
public final class AdmobBannerLoader extends BannerLoaderBase {
    public AdView adView;
    public String adSourceId = "";
    /**
     * -1 means no bid; AdmobListener treats any value at or below 1e-9 as no bid.
     */
    public double price = -1.0;
    public String priceText = "";
    /**
     * Written by AdmobListener from the bid rounded down to a step; stays -1 until a banner with a
     * bid loads.
     */
    public double floorPrice = -1.0;

    public AdmobBannerLoader(AdListener2 adListener) {
        super(adListener);
    }

    @Override
    public final void load(String adUnitId, HashMap adTypeConfig) {
        try {
            // A missing key leaves priceText empty and price at -1. Text that does not parse also
            // leaves price at -1; the exception is only printed.
            Object bid = adTypeConfig.get("B6Iz6uf0X");
            priceText = bid == null ? "" : String.valueOf(bid);
            if (!priceText.isEmpty()) {
                // The bid text is divided by 100, so "250" gives a price of 2.5.
                price = Double.parseDouble(priceText) / 100;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        Context context = md.ContextHolder.getContext();
        if (context != null) {
            app.coroutine.CoroutineLauncher.launch(
                GlobalScope.INSTANCE,
                Dispatchers.getMain(),
                new BannerLoadCoroutine(adUnitId, this, context, context, null),
                2
            );
        } else {
            // Without an application context no coroutine starts, and the failure goes out as
            // error -10008 with "ERROR_LOAD_NULL".
            reportError(-10008, "ERROR_LOAD_NULL");
        }
    }

    @Override
    public final boolean canShow(Activity activity) { return false; }

    @Override
    public final boolean canShowInActivity(Activity activity) { return false; }

    @Override
    public final boolean show(ViewGroup container, app.view.NativeAdContainer customView) { return false; }

    @Override
    public final void onResume() {}

    @Override
    public final boolean isReleased() {
        AdView adView = this.adView;
        return adView == null;
    }

    @Override
    public final void release() {
        AdView adView = this.adView;
        if (adView != null) adView.destroy();
        this.adView = null;
    }
}
