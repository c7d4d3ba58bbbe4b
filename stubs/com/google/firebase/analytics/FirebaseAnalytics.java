// Local stand-in for the Firebase Analytics SDK (com.google.firebase:firebase-analytics): no network;
// it records the logged events and the consent settings in memory and writes them to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    public enum ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

    public enum ConsentStatus { GRANTED, DENIED }

    /** One logged event: its name and parameters. */
    public static final class Event {
        /**
         * In the Firebase SDK, FirebaseAnalytics.Event holds only event-name constants; this
         * stub's Event records one logged call instead.
         */
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static volatile FirebaseAnalytics instance;

    private final List<Event> events = Collections.synchronizedList(new ArrayList<>());
    private final Map<ConsentType, ConsentStatus> consent = Collections.synchronizedMap(new EnumMap<>(ConsentType.class));

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) instance = new FirebaseAnalytics();
            }
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(new Event(name, params == null ? new Bundle() : new Bundle(params)));
        Log.d("FirebaseAnalytics", "logEvent " + name + " " + params);
    }

    public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
        consent.putAll(consentSettings);
        Log.d("FirebaseAnalytics", "setConsent " + consentSettings);
    }

}
