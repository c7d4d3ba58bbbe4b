// Local stand-in for InMobi's obfuscated media class ab (InMobi SDK, com.inmobi.monetization:inmobi-ads-kotlin; not served by Maven Central): the app's
// dispatch runnables call ab_2.a(x, event, json), which hands both to the action this object was made
// with. Nothing in the app makes one; no network.
package com.inmobi.media;

import java.util.function.BiConsumer;
import org.json.JSONObject;

public final class ab_2 {
    private final BiConsumer<u6_2, JSONObject> action;

    public ab_2(BiConsumer<u6_2, JSONObject> action) {
        this.action = action;
    }

    public static void a(ab_2 target, u6_2 event, JSONObject payload) {
        if (target != null && target.action != null) {
            target.action.accept(event, payload);
        }
    }
}
