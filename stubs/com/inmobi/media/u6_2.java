// Local stand-in for InMobi's obfuscated media class u6 (InMobi SDK, com.inmobi.monetization:inmobi-ads-kotlin; not served by Maven Central): a named ad
// event that ab_2 hands on with its JSON payload.
package com.inmobi.media;

public final class u6_2 {
    private final String name;

    public u6_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
