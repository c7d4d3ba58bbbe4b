// Local stand-in for AnyThink's ATNativeDislikeListener (TopOn/AnyThink SDK, com.anythink.sdk; not served by Maven Central): told when the
// close mark of a stand-in native ad is tapped.
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public abstract class ATNativeDislikeListener {
    public abstract void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo adInfo);
}
