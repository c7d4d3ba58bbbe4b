// Local stand-in for Firebase Remote Config's real-time client (com.google.firebase:firebase-config,
// internal): there is no real-time stream here. It keeps its listeners; an error backs it off and is
// handed on to them.
package com.google.firebase.remoteconfig.internal;

import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import java.util.Set;

public class ConfigRealtimeHttpClient {
    private final Set<ConfigUpdateListener> listeners;
    private boolean isRealtimeDisabled;

    public ConfigRealtimeHttpClient(Set<ConfigUpdateListener> listeners) {
        this.listeners = listeners;
    }

    public synchronized void enableBackoff() {
        isRealtimeDisabled = true;
    }

    public synchronized void propagateErrors(FirebaseRemoteConfigException exception) {
        for (ConfigUpdateListener listener : listeners) listener.onError(exception);
    }
}
