// Local stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase:firebase-messaging): a
// message held as its bundle; its data are the string extras less Firebase's own keys.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    map.put(key, (String) value);
                }
            }
            data = map;
        }
        return data;
    }

    /** Builds a message to hand to a FirebaseMessagingService, as a test does. */
    public static final class Builder {
        private final Bundle bundle = new Bundle();

        public Builder(String to) {
            bundle.putString("google.to", to);
        }

        public Builder addData(String key, String value) {
            bundle.putString(key, value);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(new Bundle(bundle));
        }
    }
}
