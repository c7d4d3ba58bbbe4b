// Local stand-in for AnyThink's obfuscated SDK context (com.anythink.core.common.b.p) (TopOn/AnyThink SDK, com.anythink.sdk; not served by Maven Central):
// holds the app id and key that ATSDK.init was given.
package com.anythink.core.common.b;

public final class p_2 {
    private static final p_2 INSTANCE = new p_2();

    private volatile String appId;
    private volatile String appKey;

    private p_2() {
    }

    public static p_2 a() {
        return INSTANCE;
    }

    /** Keeps the app id and key (called by ATSDK.init). */
    public void a(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    /** The app id. */
    public String o() {
        return appId;
    }
}
