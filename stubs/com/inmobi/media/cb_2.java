// Local stand-in for InMobi's obfuscated media class cb (InMobi SDK, com.inmobi.monetization:inmobi-ads-kotlin; not served by Maven Central): a named ad
// placement (its name is what toString gives); cb_2.a(x) marks it expired. Nothing in the app makes
// one; no network.
package com.inmobi.media;

public final class cb_2 {
    private final String name;
    private volatile boolean expired;

    public cb_2(String name) {
        this.name = name;
    }

    public static void a(cb_2 placement) {
        if (placement != null) {
            placement.expired = true;
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
