// Local stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase:firebase-messaging):
// no Firebase servers. The registration token is the one set in the system property
// "firebase.messaging.token"; with none set, getToken fails as it does without Play services.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {
    public static final String TOKEN_PROPERTY = "firebase.messaging.token";

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        String token = System.getProperty(TOKEN_PROPERTY);
        if (token == null || token.isEmpty()) return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        return Tasks.forResult(token);
    }
}
