/*
 * Interstitial adapter in which type picks the network: type 0 uses an Audience Network
 * InterstitialAd, any other value an AnyThink ATInterstitial. Both are stored in the untyped ad
 * field and cast in each branch. load builds and starts the ad, canShowInActivity shows it over an
 * activity, canShow finishes a matching ad activity and reports it closed, and release drops the
 * ad. On the AnyThink path, load (when the ad is not ready), show and resume clear the placement
 * from SdkInitializer.pendingCallbacks.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.anythink.interstitial.api.ATInterstitial;
import com.facebook.ads.InterstitialAd;

import java.util.HashMap;

import kotlin.Unit;

import md.ContextHolder;
import app.ads.AdConfigHolder;
import kotlin.text.StringsKt;

public final class InterstitialAdAdapter extends BannerLoaderBase {
    /**
     * Holds an InterstitialAd for type 0 and an ATInterstitial otherwise; every cast in this class
     * assumes that pairing.
     */
    public Object ad;
    public final int type;
    public String placementId = "";

    public InterstitialAdAdapter(int i, AdDelegate adDelegate) {
        super(adDelegate);
        this.type = i;
    }

    @Override // BannerLoaderBase
    public void load(String str, HashMap map) {
        switch (type) {
            case 0:
                // Type 0 builds a new InterstitialAd on every load and stores it in ad.
                this.placementId = str;
                Context context = ContextHolder.getContext();
                InterstitialAd interstitialAd = new InterstitialAd(context, str);
                this.ad = interstitialAd;
                try {
                    // The bid string is read from the request map under a fixed key.
                    // String.valueOf turns a missing entry into the text "null".
                    interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withBid(String.valueOf(map.get("mYK3l1YT"))).withAdListener(new FacebookInterstitialListener(this)).build());
                    break;
                } catch (Throwable unused) {
                    notifyFailure(-10007, "ERROR_LOAD_EXCEPTION");
                    break;
                }
            default:
                this.placementId = str;
                Context context2 = ContextHolder.getContext();
                Unit unit = null;
                if (context2 != null) {
                    // The AnyThink object and its listener are created once, on the first load;
                    // later loads reuse them.
                    if (this.ad == null) {
                        ATInterstitial interstitial = new ATInterstitial(context2, str);
                        this.ad = interstitial;
                        // A fresh object that is not ready clears the pending id, so the next
                        // loaded callback for this placement is not treated as a repeat.
                        if (!interstitial.isAdReady()) {
                            SdkInitializer sdkInitializer = AdConfigHolder.sdkInitializer;
                            if (AdConfigHolder.sdkInitializer == null) {
                                AdConfigHolder.sdkInitializer = new SdkInitializer();
                                sdkInitializer = AdConfigHolder.sdkInitializer;
                            }
                            if (sdkInitializer instanceof SdkInitializer) {
                                String id = this.placementId;
                                sdkInitializer.pendingCallbacks.remove(id);
                            }
                        }
                        ATInterstitial interstitial2 = (ATInterstitial) this.ad;
                        if (interstitial2 != null) {
                            interstitial2.setAdListener(new of.InterstitialEventListener(str, this, 0));
                        }
                    } else {
                        ATInterstitial interstitial3 = (ATInterstitial) this.ad;
                        Boolean g = interstitial3 != null ? interstitial3.isAdReady() : null;
                        // ad is non-null in this branch, so g is always set before it is unboxed.
                        // An ad that is not ready clears the pending id before reloading.
                        if (!g) {
                            SdkInitializer sdkInitializer2 = AdConfigHolder.sdkInitializer;
                            if (AdConfigHolder.sdkInitializer == null) {
                                AdConfigHolder.sdkInitializer = new SdkInitializer();
                                sdkInitializer2 = AdConfigHolder.sdkInitializer;
                            }
                            if (sdkInitializer2 instanceof SdkInitializer) {
                                String id = this.placementId;
                                sdkInitializer2.pendingCallbacks.remove(id);
                            }
                        }
                    }
                    ATInterstitial interstitial4 = (ATInterstitial) this.ad;
                    if (interstitial4 != null) {
                        interstitial4.load();
                        unit = Unit.INSTANCE;
                    }
                }
                // Reached only when there is no context, which is reported as -10008.
                if (unit == null) {
                    notifyFailure(-10008, "ERROR_LOAD_NULL");
                    break;
                }
                break;
        }
    }

    @Override // BannerLoaderBase
    public boolean canShow(Activity activity) {
        switch (type) {
            case 0:
                if (StringsKt.startsWith(activity.getClass().getName(), "com.facebook.ads", false) && !activity.isFinishing()) {
                    activity.finish();
                    notifyClosed();
                    return true;
                }
                return false;
            default:
                if ((StringsKt.startsWith(activity.getClass().getName(), "com.google.android.gms.ads.AdActivity", false) || StringsKt.startsWith(activity.getClass().getName(), "com.facebook.ads", false) || StringsKt.startsWith(activity.getClass().getName(), "com.mbridge.msdk", false)) && !activity.isFinishing()) {
                    activity.finish();
                    notifyClosed();
                    return true;
                }
                return false;
        }
    }

    @Override // BannerLoaderBase
    public boolean canShowInActivity(Activity activity) {
        switch (type) {
            case 0:
                InterstitialAd interstitialAd = (InterstitialAd) this.ad;
                if (interstitialAd == null) {
                    return false;
                }
                interstitialAd.show();
                return true;
            default:
                SdkInitializer sdkInitializer = AdConfigHolder.sdkInitializer;
                if (AdConfigHolder.sdkInitializer == null) {
                    AdConfigHolder.sdkInitializer = new SdkInitializer();
                    sdkInitializer = AdConfigHolder.sdkInitializer;
                }
                if (sdkInitializer instanceof SdkInitializer) {
                    String id = this.placementId;
                    sdkInitializer.pendingCallbacks.remove(id);
                }
                ATInterstitial interstitial = (ATInterstitial) this.ad;
                if (interstitial == null) {
                    return false;
                }
                if (!interstitial.isAdReady()) {
                    return false;
                }
                ATInterstitial interstitial2 = (ATInterstitial) this.ad;
                if (interstitial2 != null) {
                    interstitial2.show(activity);
                }
                return true;
        }
    }

    @Override // BannerLoaderBase
    public void release() {
        switch (type) {
            case 0:
                InterstitialAd interstitialAd = (InterstitialAd) this.ad;
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                }
                this.ad = null;
                break;
            default:
                ATInterstitial interstitial = (ATInterstitial) this.ad;
                if (interstitial != null) {
                    interstitial.setAdListener(null);
                }
                this.ad = null;
                break;
        }
    }

    @Override // BannerLoaderBase
    public boolean isReleased() {
        switch (type) {
            case 0:
                return ((InterstitialAd) this.ad) == null;
            default:
                ATInterstitial interstitial = (ATInterstitial) this.ad;
                Boolean g = interstitial != null ? interstitial.isAdReady() : null;
                if (g == null || !g.booleanValue()) {
                    return true;
                }
                return false;
        }
    }

    @Override // BannerLoaderBase
    public void onResume() {
        switch (type) {
            case 0:
                break;
            default:
                SdkInitializer sdkInitializer = AdConfigHolder.sdkInitializer;
                if (AdConfigHolder.sdkInitializer == null) {
                    AdConfigHolder.sdkInitializer = new SdkInitializer();
                    sdkInitializer = AdConfigHolder.sdkInitializer;
                }
                if (sdkInitializer instanceof SdkInitializer) {
                    String id = this.placementId;
                    sdkInitializer.pendingCallbacks.remove(id);
                    break;
                }
                break;
        }
    }

    /** A full-screen ad shows over an activity (canShowInActivity), never inside a view. */
    @Override
    public final boolean show(android.view.ViewGroup viewGroup, app.view.NativeAdContainer adContainer) {
        return false;
    }
}
