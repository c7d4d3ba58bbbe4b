// Static helpers the decompiled code calls under an obfuscated name: Glide entry points.
package com.bumptech.glide;

import android.content.Context;
import android.view.View;
import com.bumptech.glide.manager.RequestManagerRetriever;

public final class b_2 {
    private b_2() {
    }

    // Glide.with(View)
    public static RequestManager f(View view) {
        return Glide.with(view);
    }

    // Glide.with(Context)
    public static RequestManager e(Context context) {
        return Glide.with(context);
    }

    // Glide.get(context).getRequestManagerRetriever() (what Glide.with uses; callers then call get(context))
    public static RequestManagerRetriever b(Context context) {
        return Glide.get(context).getRequestManagerRetriever();
    }
}
