// Local stand-in for AnyThink's ATNativeImageView (TopOn/AnyThink SDK, com.anythink.sdk; not served by Maven Central): shows a plain grey
// square instead of fetching the image (no network).
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

public class ATNativeImageView extends ImageView {
    public ATNativeImageView(Context context) {
        super(context);
    }

    public void setImage(String url) {
        setImageDrawable(new ColorDrawable(Color.LTGRAY));
    }
}
