/*
 * Picks a native ad loader by the network id in the unit config, keeps it as bannerLoader and
 * starts its load with the unit id and params. An AdDelegate built around this controller receives
 * the loader's results. isExpired doubles as the cleanup point: an expired or released loader is
 * destroyed there. canShow always returns false.
 */
package app.ads;

import android.app.Activity;

import java.util.HashMap;

import app.download.SwitchableHolder;

/**
 * 多格式广告加载器
 */
public final class MultiFormatAdLoader extends AdBidController {

    public BannerLoaderBase bannerLoader;

    public MultiFormatAdLoader(adconfig.AdUnitConfig config, double timeOutSeconds, SwitchableHolder adController) {
        super(config, timeOutSeconds, adController);
    }

    @Override
    public final void load(HashMap params) {
        // With no config the id is 0, so the default case picks the Facebook handler; 4 selects
        // AdMob native and 26 NativeAdLoader.
        int format = adUnitConfig != null ? adUnitConfig.networkId : 0;
        AdDelegate network = new AdDelegate(this, 5);
        BannerLoaderBase nextLoader;

        switch (format) {
            case 4:
                nextLoader = new AdMobNativeAdHandler(network);
                break;
            case 26:
                nextLoader = new NativeAdLoader(network);
                break;
            case 11:
                nextLoader = new FacebookNativeAdHandler(network);
                break;
            default:
                nextLoader = new FacebookNativeAdHandler(network);
                break;
        }

        bannerLoader = nextLoader;
        // An empty unit id is passed when the config or its id is null.
        nextLoader.load(adUnitConfig != null && (adUnitConfig.adUnitId != null) ? adUnitConfig.adUnitId : "", params);
    }

    @Override
    public final boolean canShow(Activity activity) {
        return false;
    }

    @Override
    public final boolean isExpired() {
        boolean isExpired = super.isExpired();
        if (isExpired) {
            BannerLoaderBase loader = bannerLoader;
            if (loader != null) {
                loader.onResume();
            }
        }

        // Stays true unless the base reports not expired and a loader exists that is not released.
        boolean result = true;
        if (!isExpired) {
            BannerLoaderBase loaderB = bannerLoader;
            boolean stillLoaded = loaderB != null ? !loaderB.isReleased() : false;
            if (stillLoaded) {
                result = false;
            }
        }

        // Calling isExpired therefore releases the loader and clears bannerLoader whenever it
        // returns true.
        if (result) {
            this.destroy();
        }

        return result;
    }

    @Override
    public final void destroy() {
        BannerLoaderBase loader = bannerLoader;
        if (loader != null) {
            loader.release();
        }
        bannerLoader = null;
    }
}
