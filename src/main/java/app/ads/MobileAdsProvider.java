/*
 * Loader entry for the Google Mobile Ads SDK. load starts MobileAdsInitializer for the task on the
 * IO dispatcher in the global scope. The name, request and price builders return null or empty
 * strings, so this loader builds no bid request text.
 */
package app.ads;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class MobileAdsProvider extends AdLoaderBase {
    @Override // AdLoaderBase
    public final String getLoaderName() {
        return null;
    }

    @Override // AdLoaderBase
    public final String buildRequest(String str, double d) {
        return "";
    }

    @Override // AdLoaderBase
    public final String buildRequestWithExtras(String str, double d, LossReason lossReason) {
        return "";
    }

    @Override // AdLoaderBase
    public final void load(AdTask adTask) {
        // The launch is fire-and-forget; the task learns the outcome only through execute or fail.
        app.coroutine.CoroutineLauncher.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), new MobileAdsInitializer(adTask, null), 2);
    }

    @Override // AdLoaderBase
    public final String getPrice(String str, double d) {
        return "";
    }
}
