// Local stand-in for Play services' ConnectionResult (com.google.android.gms:play-services-base):
// the result codes the app compares with.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private ConnectionResult() {
    }
}
