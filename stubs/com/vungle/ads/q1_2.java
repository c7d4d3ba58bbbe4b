// Local stand-in for Vungle's obfuscated banner view (q1) (Vungle/Liftoff SDK, com.vungle:vungle-ads; not served by Maven Central): the app's impression
// callback calls q1_2.d(ad, view), which tells the ad's impression listener. Nothing in the app
// makes one; no network.
package com.vungle.ads;

import android.view.View;
import com.vungle.ads.internal.d0_2;

public final class q1_2 {
    private final d0_2 impressionListener;

    public q1_2(d0_2 impressionListener) {
        this.impressionListener = impressionListener;
    }

    public static void d(q1_2 ad, View view) {
        if (ad != null && ad.impressionListener != null) {
            ad.impressionListener.onImpression(view);
        }
    }
}
