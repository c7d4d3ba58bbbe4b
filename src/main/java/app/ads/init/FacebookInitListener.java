/*
 * Receives the Audience Network initialization result and passes it to every queued mediation
 * callback. onInitialized records the outcome in initializing and success, then walks
 * pendingListeners. Each callback is told of success, or of a failure built from an AdError with
 * code 104 and the SDK's message. The list is then emptied so each queued callback is answered
 * once.
 */
package app.ads.init;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;

import java.util.ArrayList;

public final class FacebookInitListener implements AudienceNetworkAds.InitListener {
    public static FacebookInitListener instance;
    public boolean initializing = false;
    public boolean success = false;
    /**
     * Raw-typed list whose entries onInitialized casts to InitCallbackHolder, so anything else
     * added here fails there.
     */
    public final ArrayList pendingListeners = new ArrayList<>();

    @Override
    public final void onInitialized(AudienceNetworkAds.InitResult initResult) {
        this.initializing = false;
        this.success = initResult.isSuccess();
        ArrayList arrayList = this.pendingListeners;
        for (InitCallbackHolder initCallbackHolder : (ArrayList<InitCallbackHolder>) arrayList) {
            InitializationCompleteCallback initializationCompleteCallback = initCallbackHolder.callback;
            if (initResult.isSuccess()) {
                initializationCompleteCallback.onInitializationSucceeded();
            } else {
                AdError adError =
                        new AdError(104, initResult.getMessage(), "com.google.ads.mediation.facebook");
                initializationCompleteCallback.onInitializationFailed(adError.getMessage());
            }
        }
        arrayList.clear();
    }
}
