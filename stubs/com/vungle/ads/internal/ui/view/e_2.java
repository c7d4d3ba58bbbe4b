// Local stand-in for Vungle's obfuscated ad web view widget (com.vungle.ads.internal.ui.view.e)
// (Vungle/Liftoff SDK, com.vungle:vungle-ads; not served by Maven Central): holds the touch handler that g_2.a hands touches to.
package com.vungle.ads.internal.ui.view;

import android.view.View;

public final class e_2 {
    final View.OnTouchListener touchHandler;

    public e_2(View.OnTouchListener touchHandler) {
        this.touchHandler = touchHandler;
    }
}
