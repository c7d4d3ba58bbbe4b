// Static helpers the decompiled code calls under an obfuscated name: view-model scope, WebView features, executors and date text.
package com.bumptech.glide;

import android.content.Context;
import android.text.format.DateUtils;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.webkit.WebViewFeature;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlinx.coroutines.CoroutineScope;

public final class d_2 {
    private d_2() {
    }

    // ViewModelKt.getViewModelScope
    public static CoroutineScope L(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    // WebViewFeature.isFeatureSupported
    public static boolean T(String feature) {
        return WebViewFeature.isFeatureSupported(feature);
    }

    // Single-thread executor whose daemon thread carries the given name
    public static ExecutorService b(String threadName) {
        return Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, threadName);
            thread.setDaemon(true);
            return thread;
        });
    }

    // Date text for a timestamp (DateUtils.formatDateTime with FORMAT_SHOW_DATE)
    public static String v(long timeMillis, Context context) {
        return DateUtils.formatDateTime(context, timeMillis, DateUtils.FORMAT_SHOW_DATE);
    }

    // No-op: callers pass nothing and use no result
    public static void Y() {
    }
}
