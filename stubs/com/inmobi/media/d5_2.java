// Local stand-in for InMobi's obfuscated media class d5 (InMobi SDK, com.inmobi.monetization:inmobi-ads-kotlin; not served by Maven Central): a telemetry
// payload; c(key, value) keeps a value under its key. Nothing is sent.
package com.inmobi.media;

import java.util.LinkedHashMap;
import java.util.Map;

public final class d5_2 {
    private final Map<String, String> values = new LinkedHashMap<>();

    public void c(String key, String value) {
        values.put(key, value);
    }
}
