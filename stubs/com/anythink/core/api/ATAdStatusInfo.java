// Local stand-in for AnyThink's ATAdStatusInfo (TopOn/AnyThink SDK, com.anythink.sdk; not served by Maven Central): whether a stand-in ad is
// ready, and the info of the ad that would show.
package com.anythink.core.api;

public class ATAdStatusInfo {
    private final boolean ready;
    private final ATAdInfo topAdInfo;

    public ATAdStatusInfo(boolean ready, ATAdInfo topAdInfo) {
        this.ready = ready;
        this.topAdInfo = topAdInfo;
    }

    public boolean isReady() {
        return ready;
    }

    public ATAdInfo getATTopAdInfo() {
        return topAdInfo;
    }
}
