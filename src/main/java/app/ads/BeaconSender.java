package app.ads;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import org.jetbrains.annotations.Nullable;

import app.network.ModuleChecker;

public abstract class BeaconSender {
    /**
     * One holder is shared by every call, and each request takes its client from getValue().
     */
    public static final oi.j_2 httpClientLazy = oi.k_2.b(oi.l_2.SYNCHRONIZED, ClientFactory.INSTANCE);

    /** Enqueues a GET request to the given URL; empty or null URLs are ignored. */
    public static void fireGet(@Nullable String url) {
        if (url == null) {
            url = "";
        }
        if (url.length() == 0) return;
        im.j0_2 builder = new im.j0_2();
        builder.i(url);
        builder.e("GET", null);
        im.k0_2 request = builder.b();
        oi.j_2 client = httpClientLazy;
        im.h0_2 httpClient = (im.h0_2) client.getValue();
        // The request is enqueued rather than executed, so fireGet returns before any response and
        // passes no outcome back.
        FirebasePerfOkHttpClient.enqueue(httpClient.a(request), new ModuleChecker());
    }
}
