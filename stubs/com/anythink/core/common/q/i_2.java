// Local stand-in for AnyThink's obfuscated resource helper (com.anythink.core.common.q.i) (TopOn/AnyThink SDK, com.anythink.sdk; not served by Maven Central):
// looks a resource id up by name and type in the app's package.
package com.anythink.core.common.q;

import android.content.Context;

public final class i_2 {
    private i_2() {
    }

    public static int a(Context context, String name, String type) {
        if (context == null || name == null || type == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
