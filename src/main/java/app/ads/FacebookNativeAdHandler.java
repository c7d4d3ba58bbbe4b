/*
 * Loads and shows one native ad from the com.facebook.ads SDK inside a NativeAdContainer. load
 * creates fbNativeAd for the placement and starts it with the bid from the parameter map and a
 * FacebookNativeListener. show drops any earlier registration and AdChoices view, fills the
 * container's text views, puts fresh MediaViews in its media and icon slots, adds a new
 * AdOptionsView, and wraps the container in a NativeAdLayout. It then registers that layout for
 * interaction and places it in the parent view. release destroys fbNativeAd and clears it, and
 * isReleased checks for that cleared state.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.HashMap;

import app.view.NativeAdContainer;
import app.work.constraints2.AppContext;

public final class FacebookNativeAdHandler extends BannerLoaderBase {
    /**
     * Replaced on every load call; show returns false while it is null.
     */
    public NativeAd fbNativeAd;

    public FacebookNativeAdHandler(AdDelegate delegate) {
        super(delegate);
    }

    @Override
    public final void onResume() {

    }

    @Override
    public final void load(String placementId, HashMap params) {
        Context context = AppContext.getContext();

        fbNativeAd = new NativeAd(context, placementId);
        try {
            fbNativeAd.loadAd(fbNativeAd.buildLoadAdConfig()
                    .withBid(String.valueOf(params.get("mYK3l1YT")))
                    .withAdListener(new FacebookNativeListener(this))
                    .build());
        } catch (Throwable e) {
            // An exception while building or starting the load is reported as
            // ERROR_LOAD_EXCEPTION; load results arrive through FacebookNativeListener.
            reportError(-10007, "ERROR_LOAD_EXCEPTION");
        }
    }

    @Override
    public final boolean show(ViewGroup parentView, NativeAdContainer adView) {
        if (fbNativeAd != null) {
            try {
                // The previous registration is dropped before new views are registered, so a
                // second show of the same ad starts clean.
                fbNativeAd.unregisterView();
                // Take the container out of the layout of an earlier show and drop its old AdChoices view.
                if (adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                // Counting down keeps the remaining indexes valid while children are removed.
                for (int i = adView.getChildCount() - 1; i >= 0; i--) {
                    if (adView.getChildAt(i) instanceof AdOptionsView) {
                        adView.removeViewAt(i);
                    }
                }
                // Add the Ad view into the ad container.
                NativeAdLayout nativeAdLayout = new NativeAdLayout(adView.getContext());

                // Collects the views passed to registerViewForInteraction; only the slots and text
                // views the container actually has are added.
                ArrayList<View> clickableViews = new ArrayList<>();

                // Create native UI using the ad metadata.
                ViewGroup adMedia = adView.getMediaView();
                if (adMedia != null) {
                    // Emptying the media and icon slots here lets fresh MediaViews be added below
                    // without earlier ones piling up.
                    adMedia.removeAllViews();
                    clickableViews.add(adMedia);
                }
                ViewGroup ic = adView.getAdIconView();
                if (ic != null) {
                    ic.removeAllViews();
                    clickableViews.add(ic);
                }
                View tv = adView.getTitleView();
                if (tv != null) {
                    // The title shows the advertiser name; text is set only on TextViews, but a
                    // view of any type is still collected.
                    if (tv instanceof TextView) {
                        ((TextView) tv).setText(fbNativeAd.getAdvertiserName());
                    }
                    clickableViews.add(tv);
                }
                tv = adView.getDescView();
                if (tv != null) {

                    if (tv instanceof TextView) {
                        ((TextView) tv).setText(fbNativeAd.getAdBodyText());
                    }
                    clickableViews.add(tv);
                }
                tv = adView.getCallToActionView();
                if (tv != null) {
                    if (tv instanceof TextView) {
                        ((TextView) tv).setText(fbNativeAd.getAdCallToAction());
                    }
                    clickableViews.add(tv);
                }

                // Create native UI.
                MediaView mainView = new MediaView(adView.getContext());
                // There are two MediaViews, one for the main media and one for the icon; each is
                // added only if its slot exists, yet both are passed to
                // registerViewForInteraction.
                MediaView iconView = new MediaView(adView.getContext());
                ViewGroup pb = adView.getMediaView();
                if (pb != null) {
                    pb.addView(mainView);
                }
                pb = adView.getAdIconView();
                if (pb != null) {
                    pb.addView(iconView);
                }

                // Add adChoices icon
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                View adChoicesView = new AdOptionsView(adView.getContext(), fbNativeAd, nativeAdLayout);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // The AdOptionsView is pinned to the container's top right and raised above its
                // other children.
                adView.addView(adChoicesView, lp);
                adChoicesView.bringToFront();

                RelativeLayout.LayoutParams rvlp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rvlp.addRule(RelativeLayout.END_OF);
                // adView was detached from any earlier parent at the start of show, so it can be
                // added to the new layout here.
                nativeAdLayout.addView(adView, rvlp);

                // Registration happens only after the container is inside nativeAdLayout and both
                // MediaViews are in place.
                fbNativeAd.registerViewForInteraction(nativeAdLayout, mainView, iconView, clickableViews);
                NativeAdBase.NativeComponentTag.tagView(iconView, NativeAdBase.NativeComponentTag.AD_ICON);

                tv = adView.getTitleView();
                if (tv != null) {
                    NativeAdBase.NativeComponentTag.tagView(tv, NativeAdBase.NativeComponentTag.AD_TITLE);
                }
                tv = adView.getDescView();
                if (tv != null) {
                    NativeAdBase.NativeComponentTag.tagView(tv, NativeAdBase.NativeComponentTag.AD_BODY);
                }
                tv = adView.getCallToActionView();
                if (tv != null) {
                    NativeAdBase.NativeComponentTag.tagView(tv, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
                }

                // Add the Ad view into the ad container.
                parentView.removeAllViews();
                lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.END_OF);
                parentView.addView(nativeAdLayout, lp);
                return true;
            } catch (Throwable throwable) {
                // On any exception the trace is printed and false is returned; views already
                // changed stay as they are.
                throwable.printStackTrace();
                return false;
            }
        }
        return false;
    }

    @Override
    public final void release() {
        if (fbNativeAd != null) {
            fbNativeAd.destroy();
        }
        fbNativeAd = null;
    }

    @Override
    public final boolean isReleased() {
        // This is also true before the first load, since only the null check decides.
        return fbNativeAd == null;
    }

    /** A native ad has no activity of its own to close. */
    @Override
    public final boolean canShow(android.app.Activity activity) {
        return false;
    }

    /** A native ad shows inside a view (show), not over an activity. */
    @Override
    public final boolean canShowInActivity(android.app.Activity activity) {
        return false;
    }
}
