/*
 * Wraps one InitializationCompleteCallback so it can wait in FacebookInitListener.pendingListeners
 * until initialization finishes.
 */
package app.ads.init;

import com.google.android.gms.ads.mediation.InitializationCompleteCallback;

public final class InitCallbackHolder {
    public final InitializationCompleteCallback callback;

    public InitCallbackHolder(InitializationCompleteCallback initializationCompleteCallback) {
        this.callback = initializationCompleteCallback;
    }
}
