// Local stand-in for AnyThink's own banner view (com.anythink.basead.ui.SdkBannerATView) (TopOn/AnyThink SDK, com.anythink.sdk; not served by Maven Central):
// a plain frame; the app looks its child views up by resource name.
package com.anythink.basead.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SdkBannerATView extends FrameLayout {
    public SdkBannerATView(Context context) {
        super(context);
    }

    public SdkBannerATView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
