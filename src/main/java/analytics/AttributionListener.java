/*
 * Serves two unrelated roles selected by how it is registered. As a Glide ModelLoaderFactory, type
 * 1 builds a resource stream loader and any other type an asset-file-descriptor loader, both from
 * the stored context. As an AppsFlyer conversion listener it ignores every callback except
 * conversion success, which marks conversion data ready and runs AnalyticsTracker.trackEvents.
 */
package analytics;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.bumptech.glide.load.model.ResourceUriLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

public final class AttributionListener implements AppsFlyerConversionListener, ModelLoaderFactory {
    public final int type;
    public Context context;

    public AttributionListener(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final ModelLoader build(MultiModelLoaderFactory registry) {
        switch (this.type) {
            default: {
                return ResourceUriLoader.newAssetFileDescriptorFactory(this.context).build(registry);
            }
            case 1: {
                return ResourceUriLoader.newStreamFactory(this.context).build(registry);
            }
        }
    }

    // ModelLoaderFactory: nothing to release.
    @Override
    public final void teardown() {
    }

    @Override
    public final void onAppOpenAttribution(Map map) {
    }

    @Override
    public final void onAttributionFailure(String string) {
    }

    @Override
    public final void onConversionDataFail(String string) {
    }

    @Override
    public final void onConversionDataSuccess(Map map) {
        // The flag must be set before the call, because trackEvents returns immediately while
        // conversionReady is false.
        AnalyticsTracker.conversionReady = true;
        AnalyticsTracker.trackEvents(this.context);
    }
}
