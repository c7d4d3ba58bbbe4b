// Local stand-in for Google Mobile Ads' MobileAds (play-services-ads): initialisation only records
// that it happened; there is no SDK to start and no network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static volatile boolean initialized;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
