// Local stand-in for Audience Network's NativeAdListener (audience-network-sdk): adds the media event
// of a stand-in native ad (its placeholder needs no download, so it is reported at load).
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
