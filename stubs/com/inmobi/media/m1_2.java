// Local stand-in for InMobi's obfuscated media class m1 (InMobi SDK, com.inmobi.monetization:inmobi-ads-kotlin; not served by Maven Central): the app's
// dispatch runnables call m1_2.a(x, placement, code), which hands both to the action this object was
// made with. Nothing in the app makes one; no network.
package com.inmobi.media;

import java.util.function.BiConsumer;

public final class m1_2 {
    private final BiConsumer<cb_2, Integer> action;

    public m1_2(BiConsumer<cb_2, Integer> action) {
        this.action = action;
    }

    public static void a(m1_2 target, cb_2 placement, int code) {
        if (target != null && target.action != null) {
            target.action.accept(placement, code);
        }
    }
}
