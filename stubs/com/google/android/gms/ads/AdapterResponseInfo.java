// Local stand-in for Google Mobile Ads' AdapterResponseInfo (play-services-ads): the ad source that
// filled a stand-in ad.
package com.google.android.gms.ads;

public final class AdapterResponseInfo {
    private final String adSourceId;

    AdapterResponseInfo(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public String getAdSourceId() {
        return adSourceId;
    }
}
