// Local stand-in for OpenMediation's native AdIconView (OpenMediation SDK, com.openmediation:om-android-sdk; not served by Maven Central): a plain frame the app's
// native ad layout holds its icon in.
package com.openmediation.sdk.api.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AdIconView extends RelativeLayout {
    public AdIconView(Context context) {
        super(context);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
