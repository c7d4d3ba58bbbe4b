// Local stand-in for InMobi's obfuscated media class b6 (InMobi SDK, com.inmobi.monetization:inmobi-ads-kotlin; not served by Maven Central): the app's
// dispatch runnables call b6_2.a(x, placement, context), which hands both to the action this object
// was made with. Nothing in the app makes one; no network.
package com.inmobi.media;

import android.content.Context;
import java.util.function.BiConsumer;

public final class b6_2 {
    private final BiConsumer<cb_2, Context> action;

    public b6_2(BiConsumer<cb_2, Context> action) {
        this.action = action;
    }

    public static void a(b6_2 target, cb_2 placement, Context context) {
        if (target != null && target.action != null) {
            target.action.accept(placement, context);
        }
    }
}
