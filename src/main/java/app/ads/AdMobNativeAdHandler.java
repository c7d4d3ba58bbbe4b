/*
 * Loads and shows one AdMob native ad inside a NativeAdContainer supplied by the caller. load
 * reads an optional bid from the parameter map into bidValue and bidPrice, then hands a
 * NativeAdLoader2 to u.c_2.F; that loader reads bidValue when it builds the request. show wraps
 * the container in a NativeAdView, fills and registers its text, media, icon and advertiser views
 * from nativeAd, and puts the result in the parent view. release destroys nativeAd and clears it,
 * and isReleased checks for that cleared state.
 */
package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.HashMap;

import app.view.NativeAdContainer;
import app.work.constraints2.AppContext;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;

public final class AdMobNativeAdHandler extends BannerLoaderBase {
    public String adSourceId = "";
    /**
     * The bid divided by 100; it keeps its previous value (-1.0 at first) when no bid is given or
     * the bid fails to parse.
     */
    public double bidPrice = -1.0;
    /**
     * Raw bid text from the parameter map, or empty; NativeAdLoader2 adds it to the request extras
     * only when it is not empty.
     */
    public String bidValue = "";
    public double floorPrice = -1.0;
    /**
     * The loaded ad; show returns false while it is null, and release destroys it and sets it back
     * to null.
     */
    public NativeAd nativeAd;

    public AdMobNativeAdHandler(AdDelegate delegate) {
        super(delegate);
    }

    @Override
    public final void onResume() {

    }

    @Override
    public final void load(final String placementId, HashMap params) {
        try {
            // A missing key gives an empty bidValue and leaves bidPrice alone; a value such as 250
            // gives bidPrice 2.5.
            Object bid = params.get("B6Iz6uf0X");
            bidValue = bid != null ? String.valueOf(bid) : "";
            if (bidValue.length() > 0) {
                bidPrice = Double.parseDouble(bidValue) / 100.0;
            }
        } catch (Throwable throwable) {
            // If the text is not a number, parseDouble throws: the trace is printed, bidValue
            // keeps the raw text, bidPrice keeps its previous value, and loading still goes on.
            throwable.printStackTrace();
        }
        final Context context = AppContext.getContext();
        if (context != null) {
            // The AdMob request itself is built in NativeAdLoader2.invokeSuspend, which reads the
            // bidValue set above.
            u.c_2.F(GlobalScope.INSTANCE, Dispatchers.getMain(), new NativeAdLoader2(placementId, context, this, null), 2);
            return;
        }
        // Without an application context no load is attempted, and the failure goes through
        // reportError.
        this.reportError(-10008, "ERROR_LOAD_NULL");
    }

    @Override
    public final boolean show(ViewGroup parentView, NativeAdContainer adView) {
        // While no ad is loaded, nothing is changed and false is returned.
        if (nativeAd != null) {
            try {
                NativeAdView rootView = new NativeAdView(adView.getContext());

                // A text asset gets the ad's text only if its view is a TextView, but the view is
                // registered with the NativeAdView whatever its type.
                View tv = adView.getTitleView();
                if (tv != null) {
                    if (tv instanceof TextView) {
                        ((TextView) tv).setText(nativeAd.getHeadline());
                    }
                    rootView.setHeadlineView(tv);
                }
                tv = adView.getDescView();
                if (tv != null) {
                    if (tv instanceof TextView) {
                        ((TextView) tv).setText(nativeAd.getBody());
                    }
                    rootView.setBodyView(tv);
                }
                tv = adView.getCallToActionView();
                if (tv != null) {
                    if (tv instanceof TextView) {
                        ((TextView) tv).setText(nativeAd.getCallToAction());
                    }
                    rootView.setCallToActionView(tv);
                }
                // The media container is emptied and given a fresh, centered, full-width
                // MediaView, so repeated shows never leave an earlier MediaView behind.
                ViewGroup pb = adView.getMediaView();
                if (pb != null) {
                    pb.removeAllViews();
                    MediaView mainView = new MediaView(adView.getContext());
                    pb.addView(mainView);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    mainView.setLayoutParams(lp);
                    rootView.setMediaView(mainView);
                }
                pb = adView.getAdIconView();
                if (pb != null) {
                    pb.removeAllViews();
                    ImageView iconView = new ImageView(adView.getContext());
                    pb.addView(iconView);
                    // This must come after addView, which gives the ImageView its parent's default
                    // layout params; before that, getLayoutParams returns null.
                    ViewGroup.LayoutParams lp = iconView.getLayoutParams();
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    // If there is no icon image, or the image has no drawable, the ImageView stays
                    // empty but is still registered as the icon view.
                    NativeAd.Image image = nativeAd.getIcon();
                    if (image != null) {

                        Drawable drawable = image.getDrawable();
                        if (drawable != null) {
                            iconView.setImageDrawable(drawable);
                        }
                    }
                    rootView.setIconView(iconView);
                }
                tv = adView.getAdFlagView();
                if (tv != null) {
                    rootView.setAdvertiserView(tv);
                } else {
                    tv = null;
                }
                // Without an ad flag view, show a small "Ad" label instead.
                if (tv == null) {
                    TextView label = new TextView(adView.getContext());
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(50, 35);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    lp.setMargins(15, 0, 15, 0);
                    label.setLayoutParams(lp);
                    label.setBackgroundColor(Color.argb(255, 234, 234, 234));
                    label.setGravity(Gravity.CENTER);
                    label.setText("Ad");
                    label.setTextSize(10.0f);
                    label.setTextColor(Color.argb(255, 45, 174, 201));
                    rootView.setAdvertiserView(label);
                    label.bringToFront();
                    adView.addView(label);
                }

                // The ad is bound only after every asset view above has been registered, so it is
                // set against the full set of views.
                rootView.setNativeAd(nativeAd);
                View choiceView = rootView.getAdChoicesView();
                if (choiceView != null) {
                    choiceView.bringToFront();
                }

                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rlp.addRule(RelativeLayout.END_OF);
                // The container must not still have a parent from an earlier show, because
                // Android's addView throws in that case; the catch below turns that into a false
                // result.
                rootView.addView(adView, rlp);

                // Everything already in parentView, including an earlier ad, is removed before the
                // new NativeAdView goes in.
                parentView.removeAllViews();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.END_OF);
                parentView.addView(rootView, params);
                return true;
            } catch (Throwable throwable) {
                // Any exception while building the views is printed, and show falls through to
                // return false; views changed before the failure stay as they are.
                throwable.printStackTrace();
            }
        }

        return false;
    }

    @Override
    public final void release() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = null;
    }

    @Override
    public final boolean isReleased() {
        // This is also true before any ad has arrived, since only the null check decides.
        return nativeAd == null;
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
