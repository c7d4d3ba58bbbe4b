/*
 * Abstract base for banner-style loaders built on AdBase with the listener and the fixed value 7;
 * subclasses load by unit id and config map, decide whether they can show, and release their view.
 * showBanner is the shared helper that puts a loaded view into a container.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.HashMap;

public abstract class BannerLoaderBase extends app.core.AdBase {

    public BannerLoaderBase(AdListener2 adListener) {
        super(adListener, 7);
    }

    public abstract void load(String str, HashMap hashMap);

    public abstract boolean canShow(Activity activity);

    public abstract boolean show(ViewGroup viewGroup, app.view.NativeAdContainer adContainer);

    public abstract boolean canShowInActivity(Activity activity);

    public abstract void release();

    public abstract boolean isReleased();

    public abstract void onResume();

    /** Puts [banner] into [viewGroup], in place of what it held; false with no banner loaded. */
    protected static boolean showBanner(android.view.View banner, ViewGroup viewGroup) {
        if (banner == null || viewGroup == null) {
            return false;
        }
        // An Android View can have only one parent, so the banner is detached from its old
        // container before addView.
        if (banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
        // Clearing first leaves the banner as the container's only child.
        viewGroup.removeAllViews();
        viewGroup.addView(banner);
        viewGroup.setVisibility(android.view.View.VISIBLE);
        return true;
    }
}
