// Local stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk): no network; it records the
// logged events and the uninstall token in memory and writes them to the log; after start it answers
// the conversion listener, on the main looper, with an organic install.
package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppsFlyerLib {
    /** One logged event: its name and values. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> values;

        Event(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }
    }

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private final List<Event> events = Collections.synchronizedList(new ArrayList<>());
    private volatile String uninstallToken;
    private volatile AppsFlyerConversionListener conversionListener;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        conversionListener = listener;
        return this;
    }

    /** Answers the conversion listener given to init as an organic install. */
    public void start(Context context) {
        AppsFlyerConversionListener listener = conversionListener;
        if (listener == null) return;
        Map<String, Object> conversion = new HashMap<>();
        conversion.put("af_status", "Organic");
        new Handler(Looper.getMainLooper()).post(() -> listener.onConversionDataSuccess(conversion));
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(new Event(eventName, eventValues == null ? new HashMap<>() : new HashMap<>(eventValues)));
        Log.d("AppsFlyerLib", "logEvent " + eventName + " " + eventValues);
    }

    public void updateServerUninstallToken(Context context, String token) {
        uninstallToken = token;
        Log.d("AppsFlyerLib", "updateServerUninstallToken " + token);
    }

}
