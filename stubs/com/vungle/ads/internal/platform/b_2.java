// Local stand-in for Vungle's obfuscated Android platform info (com.vungle.ads.internal.platform.b)
// (Vungle/Liftoff SDK, com.vungle:vungle-ads; not served by Maven Central): b_2.b(platform, info) keeps the App Set ID info the app hands it.
package com.vungle.ads.internal.platform;

public final class b_2 {
    private volatile Object appSetIdInfo;

    public static void b(b_2 platform, Object appSetIdInfo) {
        if (platform != null) {
            platform.appSetIdInfo = appSetIdInfo;
        }
    }
}
