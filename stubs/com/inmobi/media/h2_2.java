// Local stand-in for InMobi's obfuscated media class h2 (InMobi SDK, com.inmobi.monetization:inmobi-ads-kotlin; not served by Maven Central): the app's
// dispatch runnables call h2_2.b_2.a(state, x, handler), which hands state and handler to the action x
// was made with, and h2_2.b_2.a.a(webView), which stops the web view's loading. Nothing in the app
// makes one; no network.
package com.inmobi.media;

import android.os.Handler;
import android.webkit.WebView;
import java.util.function.BiConsumer;

public final class h2_2 {
    private h2_2() {
    }

    public static final class b_2 {
        private final BiConsumer<f2_2, Handler> action;

        public b_2(BiConsumer<f2_2, Handler> action) {
            this.action = action;
        }

        public static void a(f2_2 state, b_2 target, Handler handler) {
            if (target != null && target.action != null) {
                target.action.accept(state, handler);
            }
        }

        public static final class a {
            private a() {
            }

            public static void a(WebView webView) {
                if (webView != null) {
                    webView.stopLoading();
                }
            }
        }
    }
}
