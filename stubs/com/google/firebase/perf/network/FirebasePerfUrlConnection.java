// Local stand-in for Firebase Performance's URLConnection instrumentation (com.google.firebase:firebase-perf):
// records nothing; the connection is handed back as it is.
package com.google.firebase.perf.network;

import java.io.IOException;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}
