// Local stand-in for Google Mobile Ads' OnPaidEventListener (play-services-ads): called with the
// AdValue of each impression of a stand-in ad.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
