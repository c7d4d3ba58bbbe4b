// Local stand-in for Google Mobile Ads' ResponseInfo (play-services-ads): names the local placeholder
// source as the adapter that filled the ad.
package com.google.android.gms.ads;

public final class ResponseInfo {
    /** Ad source id of the local placeholder fill. */
    static final String LOCAL_SOURCE = "local-placeholder";

    private final AdapterResponseInfo loaded = new AdapterResponseInfo(LOCAL_SOURCE);

    public ResponseInfo() {
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loaded;
    }
}
