/*
 * Fires one-way GET requests through one shared OkHttpClient. ClientFactory builds the client
 * lazily, under synchronized initialization, so concurrent first calls share a single instance.
 * Each call is enqueued through the Firebase Performance OkHttp wrapper, with a ModuleChecker as
 * its callback.
 */
package app.ads;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import org.jetbrains.annotations.Nullable;

import app.network.ModuleChecker;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class BeaconSender {
    public static final Lazy httpClientLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, ClientFactory.INSTANCE);

    /** Enqueues a GET request to the given URL; empty or null URLs are ignored. */
    public static void fireGet(@Nullable String url) {
        // Null is folded into empty text, so one length check skips both.
        if (url == null) {
            url = "";
        }
        if (url.length() == 0) return;
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("GET", null);
        Request request = builder.build();
        Lazy client = httpClientLazy;
        OkHttpClient httpClient = (OkHttpClient) client.getValue();
        FirebasePerfOkHttpClient.enqueue(httpClient.newCall(request), new ModuleChecker());
    }
}
