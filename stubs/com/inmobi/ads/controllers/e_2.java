// Local stand-in for InMobi's obfuscated ad load listener e (InMobi SDK, com.inmobi.monetization:inmobi-ads-kotlin; not served by Maven Central): the app's
// dispatch tasks call e_2.v(unit, listener, status), which hands the unit and the request status to
// the action the listener was made with. Nothing in the app makes one; no network.
package com.inmobi.ads.controllers;

import com.inmobi.ads.InMobiAdRequestStatus;
import java.util.function.BiConsumer;

public final class e_2 {
    private final BiConsumer<a_2, InMobiAdRequestStatus> action;

    public e_2(BiConsumer<a_2, InMobiAdRequestStatus> action) {
        this.action = action;
    }

    public static void v(a_2 unit, e_2 listener, InMobiAdRequestStatus status) {
        if (listener != null && listener.action != null) {
            listener.action.accept(unit, status);
        }
    }
}
