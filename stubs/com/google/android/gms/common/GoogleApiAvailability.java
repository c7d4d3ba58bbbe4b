// Local stand-in for Play services' GoogleApiAvailability (com.google.android.gms:play-services-base):
// the Play services parts the app uses (location, sign-in, app set id) are stood in here, so they
// count as available.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
