// Local stand-in for Vungle's obfuscated native ad (j0) (Vungle/Liftoff SDK, com.vungle:vungle-ads; not served by Maven Central): the app's impression
// callback calls j0_2.a(ad, view), which tells the ad's impression listener. Nothing in the app
// makes one; no network.
package com.vungle.ads;

import android.view.View;
import com.vungle.ads.internal.d0_2;

public final class j0_2 {
    private final d0_2 impressionListener;

    public j0_2(d0_2 impressionListener) {
        this.impressionListener = impressionListener;
    }

    public static void a(j0_2 ad, View view) {
        if (ad != null && ad.impressionListener != null) {
            ad.impressionListener.onImpression(view);
        }
    }
}
