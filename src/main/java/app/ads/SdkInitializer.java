/*
 * Initializes the AnyThink SDK as an AdLoaderBase: load() takes the app context and a static
 * config, sets a local strategy asset path when one is given, calls ATSDK.init with two values
 * from the config, then runs the task. Each failure path calls fail on the task with a reason
 * string instead. Its request-building methods return empty strings and its loader name is null.
 */
package app.ads;

import android.content.Context;

import com.anythink.core.api.ATSDK;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class SdkInitializer extends AdLoaderBase {
    /**
     * Made thread-safe through Collections.synchronizedSet; nothing in this class adds to it.
     */
    public final Set pendingCallbacks;

    public SdkInitializer() {
        super();
        Set hashSet = new HashSet();
        this.pendingCallbacks = Collections.synchronizedSet(hashSet);
    }

    @Override
    public String getLoaderName() { return null; }

    @Override
    public String buildRequestWithExtras(String url, double price, LossReason reason) { return ""; }

    @Override
    public String buildRequest(String adUnitId, double price) { return ""; }

    @Override
    public String getPrice(String loserUrl, double price) { return ""; }

    @Override
    public void load(AdTask callbacks) {
        try {
            Context context = md.ContextHolder.getContext();
            boolean success = false;
            if (context != null) {
                com.facebook.f0_2 adSdkConfig = androidx.work.g0_2.k;
                if (adSdkConfig != null) {
                    String assetPath = (String) adSdkConfig.u_3;
                    // The asset path is applied only when it is non-null and non-empty.
                    boolean hasAssetPath = assetPath != null && assetPath.length() > 0 ? true : false;
                    if (hasAssetPath) {
                        ATSDK.setLocalStrategyAssetPath(context, androidx.work.g0_2.k != null ? (String) androidx.work.g0_2.k.u_3 : null);
                    }
                    com.facebook.f0_2 currentConfig = androidx.work.g0_2.k;
                    ATSDK.init(
                        context,
                        currentConfig != null ? (String) currentConfig.n : null,
                        currentConfig != null ? (String) currentConfig.t : null
                    );
                    callbacks.execute();
                    success = true;
                } else {
                    callbacks.fail("init error by empty info");
                    // success is set here too, so the missing-config case is not reported a second
                    // time as a missing context.
                    success = true;
                }
            }
            if (!success) {
                callbacks.fail("init error by context is null");
            }
        } catch (Throwable e) {
            // Any throwable from the context lookup or the SDK calls fails the task with its
            // message, which may be null.
            callbacks.fail(e.getMessage());
        }
    }
}
