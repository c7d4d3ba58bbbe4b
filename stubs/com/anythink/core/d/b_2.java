// Local stand-in for AnyThink's obfuscated app strategy store (com.anythink.core.d.b) (TopOn/AnyThink SDK, com.anythink.sdk; not served by Maven Central):
// keeps one strategy per app id, made on first request (no server to fetch one from).
package com.anythink.core.d;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class b_2 {
    private final Map<String, a_2> strategies = new ConcurrentHashMap<>();

    /** The strategy for the app id, or null without an id. */
    public a_2 b(String appId) {
        if (appId == null) {
            return null;
        }
        return strategies.computeIfAbsent(appId, a_2::new);
    }
}
