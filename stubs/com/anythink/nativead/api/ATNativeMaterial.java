// Local stand-in for AnyThink's native ad material (TopOn/AnyThink SDK, com.anythink.sdk; not served by Maven Central): the placeholder's
// assets: the title "Ad", a call to action, and a plain grey "Ad" media view; no images to fetch.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import com.google.android.gms.ads.internal.AdPlaceholder;

public class ATNativeMaterial {
    ATNativeMaterial() {
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescriptionText() {
        return "";
    }

    public String getCallToActionText() {
        return "Open";
    }

    public View getAdIconView() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    /** A placeholder media view, made in the context of the first argument (a View). */
    public View getAdMediaView(Object... objects) {
        if (objects == null || objects.length == 0 || !(objects[0] instanceof View)) {
            return null;
        }
        Context context = ((View) objects[0]).getContext();
        TextView placeholder = AdPlaceholder.label(context, null);
        placeholder.setMinHeight(Math.round(150 * context.getResources().getDisplayMetrics().density));
        return placeholder;
    }
}
