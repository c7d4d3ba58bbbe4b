// Local stand-in for InMobi's obfuscated media class f2 (InMobi SDK, com.inmobi.monetization:inmobi-ads-kotlin; not served by Maven Central): the ad view
// state that h2_2.b_2 hands to its action.
package com.inmobi.media;

public final class f2_2 {
}
