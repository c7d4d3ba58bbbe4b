// Local stand-in for AnyThink's ATNativeNetworkListener (TopOn/AnyThink SDK, com.anythink.sdk; not served by Maven Central): told of a
// native load's result.
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
