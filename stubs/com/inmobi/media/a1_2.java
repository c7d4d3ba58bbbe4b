// Local stand-in for InMobi's obfuscated helper a1 (InMobi SDK, com.inmobi.monetization:inmobi-ads-kotlin; not served by Maven Central): b runs a g_2 task;
// c, which pings a tracking URL in the SDK, only logs it here (no network).
package com.inmobi.media;

import android.util.Log;

public final class a1_2 {
    private a1_2() {
    }

    public static void b(g_2 task) {
        if (task != null) {
            task.run();
        }
    }

    public static void c(String url) {
        Log.d("InMobi", "tracking URL not sent (local stand-in): " + url);
    }
}
