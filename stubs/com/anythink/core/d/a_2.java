// Local stand-in for AnyThink's obfuscated app strategy (com.anythink.core.d.a) (TopOn/AnyThink SDK, com.anythink.sdk; not served by Maven Central):
// the settings kept for one app id.
package com.anythink.core.d;

public final class a_2 {
    private final String appId;

    a_2(String appId) {
        this.appId = appId;
    }
}
