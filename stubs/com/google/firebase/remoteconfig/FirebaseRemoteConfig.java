// Local stand-in for Firebase Remote Config (com.google.firebase:firebase-config): no Firebase project and
// no network. It answers the app's in-app defaults (setDefaultsAsync); a fetch finds nothing new, so
// activation changes nothing, and no real-time update ever arrives.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new ConcurrentHashMap<>();
    private final Set<ConfigUpdateListener> updateListeners = new CopyOnWriteArraySet<>();
    private volatile FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Values are kept as their strings. */
    public Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
            if (entry.getValue() != null) defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** Nothing is fetched here, so nothing new is activated: the result is false. */
    public Task<Boolean> fetchAndActivate() {
        return activate();
    }

    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public String getString(String key) {
        String value = defaults.get(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    /** The listener is kept until removed; the stand-in has no updates to hand it. */
    public ConfigUpdateListenerRegistration addOnConfigUpdateListener(ConfigUpdateListener listener) {
        updateListeners.add(listener);
        return () -> updateListeners.remove(listener);
    }
}
