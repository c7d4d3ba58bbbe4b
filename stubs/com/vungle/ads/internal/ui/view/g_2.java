// Local stand-in for Vungle's obfuscated touch helper (com.vungle.ads.internal.ui.view.g) (Vungle/Liftoff SDK, com.vungle:vungle-ads; not served by Maven Central):
// a(widget, view, event) hands the touch to the widget's handler; false (not consumed) without one.
package com.vungle.ads.internal.ui.view;

import android.view.MotionEvent;
import android.view.View;

public final class g_2 {
    private g_2() {
    }

    public static boolean a(e_2 widget, View view, MotionEvent event) {
        if (widget == null || widget.touchHandler == null) {
            return false;
        }
        return widget.touchHandler.onTouch(view, event);
    }
}
