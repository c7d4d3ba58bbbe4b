/*
 * Adapts the mediation SDK's full-screen ad callbacks to a FullAdListener and the shared AdManager
 * state. adType picks the path: 0 for insert ads, 1 for native ads, and any other value for open
 * ads. Each show and dismiss first notifies the listener when one is set, then updates the
 * AdManager timestamps, scene flags and analytics for that path. Revenue from every path is logged
 * to nativeLogger. Native clicks also launch NativeAdClickCoroutine to post the current native
 * scene id.
 */
package ads;

import android.os.SystemClock;

import analytics.Analytics;
import analytics.OpenAdShowEvent;

import app.config.ScreenUtils;

import common.ErrorLogger;

import com.jeremyliao.liveeventbus.LiveEventBus;

import admodel.AdConfig;

import com.openmediation.sdk.api.listener.AdFullEventListener;

import common.AdUtils;

import app.ads.AdEventLogger;

import app.coroutine.CoroutineLauncher;

public final class AdEventAdapterB implements AdFullEventListener<AdConfig> {
    /**
     * Fixed per instance: 0 means insert, 1 means native, and anything else means open.
     */
    public final int adType;
    /**
     * May be null; every use is null-checked before calling it.
     */
    public final FullAdListener listener;

    /**
     * Reward callbacks are ignored for all types.
     */
    @Override
    public final void onAdReward() {
    }

    public AdEventAdapterB(FullAdListener listener, int adType) {
        this.adType = adType;
        this.listener = listener;
    }


    @Override
    public final void onAdDismissed() {
        int _type = adType;
        FullAdListener listener = this.listener;
        switch (_type) {
            case 0:
                // An insert dismiss notifies the listener, then clears the scene flags that
                // onAdShown sets for lastInsertSceneId. Unlike AdEventAdapter, it does not request
                // a new insert ad here.
                FullAdListener adListener = listener;
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                if (AdManager.stopProcessScenes.contains(AdManager.lastInsertSceneId)) {
                    AdManager.wasInsertShown = false;
                }
                if (AdManager.finishScenes.contains(AdManager.lastInsertSceneId)) {
                    AdManager.wasOpenShown = false;
                }
                if (AdManager.stopOrFinishScenes.contains(AdManager.lastInsertSceneId)) {
                    AdManager.wasInterstitialShown = false;
                }
                break;
            case 1:
                // A native dismiss only notifies the listener and changes no AdManager state.
                FullAdListener rewardAdListener1 = listener;
                if (rewardAdListener1 != null) {
                    rewardAdListener1.onAdClosed();
                }
                break;
            default:
                FullAdListener rewardAdListener = listener;
                if (rewardAdListener != null) {
                    rewardAdListener.onAdClosed();
                }
                // An open dismiss clears wasNativeShown, which the open branch of onAdShown sets.
                AdManager.wasNativeShown = false;
                break;

        }
    }
    @Override
    public final void onAdShown() {
        byte[] bArr;
         int _type = adType;
        FullAdListener listener = this.listener;
        switch (_type) {
            case 0:
                // In each branch, the listener's onAdShow runs before any analytics.
                FullAdListener interstitialAdListener = listener;
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdShow();
                }
                AdManager adManager = AdManager.instance;
                AdManager.lastInsertShowTime = SystemClock.elapsedRealtime();
                bArr = Analytics.lock;
                Analytics.reportEventWithArg("Ad_insert_show", AdManager.lastInsertSceneId);
                AdEventLogger.logShow((AdEventLogger) Analytics.helper.insertLogger, AdManager.lastInsertSceneId);
                // lastInsertShowTime and lastOpenShowTime both get elapsedRealtime here, from
                // separate reads.
                AdManager.lastOpenShowTime = SystemClock.elapsedRealtime();
                if (AdManager.stopProcessScenes.contains(AdManager.lastInsertSceneId)) {
                    AdManager.wasInsertShown = true;
                }
                if (AdManager.finishScenes.contains(AdManager.lastInsertSceneId)) {
                    AdManager.wasOpenShown = true;
                }
                if (AdManager.stopOrFinishScenes.contains(AdManager.lastInsertSceneId)) {
                    AdManager.wasInterstitialShown = true;
                }

                break;
            case 1:
                FullAdListener interstitialAdListener1 = listener;
                if (interstitialAdListener1 != null) {
                    interstitialAdListener1.onAdShow();
                }
                bArr = Analytics.lock;
                // Native shows touch no AdManager flags or timestamps. They only record analytics
                // tagged with lastNativeSceneId.
                Analytics.reportEventWithArg("Ad_native_show", AdManager.lastNativeSceneId);
                AdEventLogger.logShow((AdEventLogger) Analytics.helper.nativeLogger, AdManager.lastNativeSceneId);
                break;
            default:
                FullAdListener interstitialAdListener2 = listener;
                if (interstitialAdListener2 != null) {
                    interstitialAdListener2.onAdShow();
                }
                // Open shows set wasNativeShown and lastInsertShowTime, then post OpenAdShowEvent
                // on LiveEventBus.
                AdManager.wasNativeShown = true;
                AdManager.lastInsertShowTime = SystemClock.elapsedRealtime();
                Analytics.reportEvent("Ad_open_show");
                AdEventLogger.logShow((AdEventLogger) Analytics.helper.openLogger, "Ad_open");
                LiveEventBus.get(OpenAdShowEvent.class.getName()).post(new OpenAdShowEvent());

                break;
        }
    }

    /**
     * Closing is handled in onAdDismissed; this callback does nothing for any type.
     */
    @Override
    public final void onAdClose() {}

    @Override
    public final void onAdPaid(AdConfig data) {
        // Every branch does the same work. Null data is skipped. Otherwise revenue is tracked, and
        // revenue divided by 1000 is logged with adSource to nativeLogger whatever adType is. The
        // division runs in revenue's own type before the float cast.
        switch (adType) {
            case 0:
                if (data != null) {
                    AdUtils.trackRevenue(data);
                    float value = (float) (data.revenue / 1000);
                    ((AdEventLogger) Analytics.helper.nativeLogger).logRevenue(value, data.adSource);
                    break;
                }
                break;
            case 1:
                if (data != null) {
                    AdUtils.trackRevenue(data);
                    float value2 = (float) (data.revenue / 1000);
                    ((AdEventLogger) Analytics.helper.nativeLogger).logRevenue(value2, data.adSource);
                    break;
                }
                break;
            default:
                if (data != null) {
                    AdUtils.trackRevenue(data);
                    float value3 = (float) (data.revenue / 1000);
                    ((AdEventLogger) Analytics.helper.nativeLogger).logRevenue(value3, data.adSource);
                    break;
                }
                break;
        }
    }

    @Override
    public final void onAdClicked(AdConfig data) {
        byte[] bArr;
         switch (adType) {
             case 0:
                 bArr = Analytics.lock;
                 Analytics.reportEventWithArg("Ad_insert_click", AdManager.lastInsertSceneId);
                 AdEventLogger.logClick((AdEventLogger) Analytics.helper.insertLogger, AdManager.lastInsertSceneId);
                 AdManager.lastLoadTime = SystemClock.elapsedRealtime();
                 break;
            case 1:
                bArr = Analytics.lock;
                Analytics.reportEventWithArg("Ad_native_click", AdManager.lastNativeSceneId);
                AdEventLogger.logClick((AdEventLogger) Analytics.helper.nativeLogger, AdManager.lastNativeSceneId);
                // A launch failure is logged and swallowed, so lastLoadTime below is still
                // stamped.
                try {
                    // A fresh coroutine with no parent continuation is handed to the launcher on
                    // the ScreenUtils scope; it posts SceneInfo for lastNativeSceneId.
                    CoroutineLauncher.launch(ScreenUtils.INSTANCE.getScope(), null, new NativeAdClickCoroutine(null), 3);
                } catch (Throwable e) {
                    ErrorLogger.log(e);
                }
                AdManager adManager = AdManager.instance;
                AdManager.lastLoadTime = SystemClock.elapsedRealtime();
                break;
            default:
                // Open clicks use the fixed Ad_open label rather than a scene id.
                Analytics.reportEvent("Ad_open_click");
                AdEventLogger.logClick((AdEventLogger) Analytics.helper.openLogger, "Ad_open");
                AdManager adManager2 = AdManager.instance;
                AdManager.lastLoadTime = SystemClock.elapsedRealtime();
        }
    }
}
