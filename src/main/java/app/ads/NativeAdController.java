/*
 * An AdBidController that picks an ad adapter by the config's network id, starts loading it, and
 * keeps it in loader until destroyed. load builds an AdDelegate for this controller, chooses the
 * adapter, and starts it with the config's ad unit id or an empty string. isExpired combines the
 * base check with the loader's released state and destroys the loader whenever the answer is true.
 */
package app.ads;

import android.app.Activity;

import adconfig.AdUnitConfig;
import app.download.SwitchableHolder;

import java.util.HashMap;

public final class NativeAdController extends AdBidController {
    public BannerLoaderBase loader;

    public NativeAdController(final AdUnitConfig adUnitConfig, final double n, final SwitchableHolder switchableHolder) {
        super(adUnitConfig, n, switchableHolder);
    }

    @Override
    public final boolean show(final Activity activity) {
        // Returns false when there is no loader; otherwise the loader's canShow decides.
        return this.loader != null && this.loader.canShow(activity);
    }

    @Override
    public final void destroy() {
        if (this.loader != null) {
            this.loader.release();
        }
        this.loader = null;
    }

    @Override
    public final void load(final HashMap hashMap) {
        int type;
        if (this.config != null) {
            // A missing config counts as network id 0, which takes the default branch.
            type = this.config.networkId;
        }
        else {
            type = 0;
        }
        final AdDelegate adDelegate = new AdDelegate(this, 4);
        // Id 11 and any unlisted id both get InterstitialAdAdapter with 0, id 26 gets it with 1,
        // and id 4 gets AdMobInterstitialAdapter.
        switch (type) {
            default: {
                this.loader = new InterstitialAdAdapter(0, adDelegate);
                break;
            }
            case 4: {
                this.loader = new AdMobInterstitialAdapter(adDelegate);
                break;
            }
            case 11: {
                this.loader = new InterstitialAdAdapter(0, adDelegate);
                break;
            }
            case 26: {
                this.loader = new InterstitialAdAdapter(1, adDelegate);
                break;
            }
        }
        BannerLoaderBase bannerLoaderBase;
        String placementId;
        // The ad unit id is used only when both the config and its id are non-null, so load is
        // never passed a null id.
        if (this.config != null && this.config.adUnitId != null) {
            bannerLoaderBase = this.loader;
            placementId = this.config.adUnitId;
        }
        else {
            bannerLoaderBase = this.loader;
            placementId = "";
        }
        bannerLoaderBase.load(placementId, hashMap);
    }

    @Override
    public final boolean isExpired() {
        final boolean expired = super.isExpired();
        // When expired, the loader first gets onResume and is then destroyed below.
        if (expired) {
            if (this.loader != null) {
                this.loader.onResume();
            }
        }
        // The result is true when expired, when there is no loader, or when the loader reports
        // released; in each of these cases destroy releases and clears loader before returning.
        boolean b2 = true;
        if (!expired) {
            if (this.loader != null && !this.loader.isReleased()) {
                b2 = false;
            }
        }
        if (b2) {
            this.destroy();
        }
        return b2;
    }
}
