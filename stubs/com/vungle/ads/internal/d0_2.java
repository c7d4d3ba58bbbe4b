// Local stand-in for Vungle's obfuscated impression listener (com.vungle.ads.internal.d0) (Vungle/Liftoff SDK, com.vungle:vungle-ads; not served by Maven Central):
// told when a tracked view makes its impression.
package com.vungle.ads.internal;

import android.view.View;

public interface d0_2 {
    void onImpression(View view);
}
