// Local stand-in for OpenMediation's native MediaView (OpenMediation SDK, com.openmediation:om-android-sdk; not served by Maven Central): a plain frame the app's
// native ad layout holds its media in.
package com.openmediation.sdk.api.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
