/*
 * Relays ad lifecycle callbacks into shared AdManager flags, timestamps, analytics events and
 * per-format loggers, with adType choosing one of two paths: 0 and 1 take the identical open-ad
 * path, and any other value takes the insert-ad path. The open path reports through a
 * ConsentCompleteListener and posts OpenAdShowEvent on LiveEventBus. The insert path reports
 * through an AdImpressionListener, tags events with AdManager.lastInsertSceneId and requests the
 * next insert ad after a close. Show sets and dismiss clears the same static scene flags for the
 * current scene id. Clicks from a matching source can show the renderer held in the shared
 * ObjectRef.
 */
package ads;

import android.app.Activity;
import android.os.SystemClock;

import com.ai.king.browser.BaseApplication;

import analytics.Analytics;
import analytics.OpenAdShowEvent;

import kotlin.jvm.internal.Ref.ObjectRef;

import com.jeremyliao.liveeventbus.LiveEventBus;

import admodel.AdConfig;

import adcallback.AdEventListener;

import app.launch.ConsentCompleteListener;

import adrender.AdRenderer;

import common.AdUtils;

import app.ads.AdEventLogger;

public final class AdEventAdapter implements AdEventListener {
    /**
     * Picks the branch in every callback: 0 and 1 take the open-ad path, anything else the
     * insert-ad path. The first constructor fixes it at 2.
     */
    public final int adType;
    /**
     * Held as Object and cast in each branch, so its runtime type must match adType: a
     * ConsentCompleteListener for 0 or 1, an AdImpressionListener otherwise. A mismatch throws
     * ClassCastException when a callback arrives; null is allowed and skipped.
     */
    public final Object callback;
    /**
     * Kotlin mutable holder shared with the creator. Its element is read only at click time and
     * cast to AdRenderer, so a renderer stored after construction is still seen.
     */
    public final ObjectRef adConfig;

    /**
     * Insert-ad adapter: adType 2 sends every callback down the default branches.
     */
    public AdEventAdapter(ObjectRef objectRef, AdImpressionListener adListener){
        adType = 2;
        adConfig = objectRef;
        callback = adListener;
    }
    /**
     * Open-ad adapter. The type should be 0 or 1, because any other value sends callbacks to
     * branches that cast the ConsentCompleteListener to AdImpressionListener.
     */
    public AdEventAdapter(ConsentCompleteListener consentCompleteListener, ObjectRef objectRef, int type){
        adType = type;
        callback = consentCompleteListener;
        adConfig = objectRef;
    }

    @Override
    public final void onAdDismissed() {
        int _type = adType;
        switch (_type) {
            case 0:
                // 开屏广告关闭
                ConsentCompleteListener consentCompleteListener1 = (ConsentCompleteListener)callback;
                // onAdShown sets this true on the open path and dismiss sets it back to false.
                AdManager.wasNativeShown = false;
                if (consentCompleteListener1 != null){
                    // cancelPendingAds runs on dismiss and again if onAdClose is also reported for
                    // the same ad.
                    consentCompleteListener1.cancelPendingAds();
                }
                break;
            case 1:
                // 开屏广告关闭
                ConsentCompleteListener consentCompleteListener2 = (ConsentCompleteListener)callback;
                AdManager.wasNativeShown = false;
                if (consentCompleteListener2 != null){
                    consentCompleteListener2.cancelPendingAds();
                }
                break;
            default:
                // InsertAd 关闭
                AdImpressionListener _adListener = (AdImpressionListener)callback;
                if (_adListener != null) {
                    _adListener.onAdClosed();
                }
                AdManager.instance.loadInsertAd(AdPlacement.DEFAULT);
                // Each scene set controls its own flag, so a scene id found in several sets clears
                // several flags. The checks read lastInsertSceneId at dismiss time; if it changed
                // since the show, a different set of flags is cleared.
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
        }

    }

    @Override
    public final void onAdReward() {
    }

    @Override
    public final void onAdShown() {
        byte[] bArr;
        int _type = adType;
        switch (_type) {
            case 0:
                // 开屏广告显示后触发
                AdManager.wasNativeShown = true;
                // Open shows write lastInsertShowTime, the same timestamp the insert path writes.
                // It uses elapsedRealtime, which counts from boot, so changes to the wall clock do
                // not affect it.
                AdManager.lastInsertShowTime = SystemClock.elapsedRealtime();
                Analytics.reportEvent("Ad_open_show");
                AdEventLogger.logShow((AdEventLogger) Analytics.helper.openLogger, "Ad_open");
                // Subscribers keyed by OpenAdShowEvent's class name receive a fresh event on each
                // open show.
                LiveEventBus.get(OpenAdShowEvent.class.getName()).post(new OpenAdShowEvent());
                break;
            case 1:
                // 开屏广告显示后触发
                AdManager.wasNativeShown = true;
                AdManager.lastInsertShowTime = SystemClock.elapsedRealtime();
                Analytics.reportEvent("Ad_open_show");
                AdEventLogger.logShow((AdEventLogger) Analytics.helper.openLogger, "Ad_open");
                LiveEventBus.get(OpenAdShowEvent.class.getName()).post(new OpenAdShowEvent());
                break;
            default:
                // InsertAd 显示后触发
                AdManager adManager = AdManager.instance;
                // lastInsertShowTime and lastOpenShowTime come from two separate elapsedRealtime
                // reads. They can differ by the time the reporting between those reads takes.
                AdManager.lastInsertShowTime = SystemClock.elapsedRealtime();
                bArr = Analytics.lock;
                Analytics.reportEventWithArg("Ad_insert_show", AdManager.lastInsertSceneId);
                AdEventLogger.logShow((AdEventLogger) Analytics.helper.insertLogger, AdManager.lastInsertSceneId);
                AdManager.lastOpenShowTime = SystemClock.elapsedRealtime();
                AdImpressionListener adListener = (AdImpressionListener)this.callback;
                if (adListener != null) {
                    // The impression is reported after analytics and timestamps, but before the
                    // scene flags are raised.
                    adListener.onAdImpression();
                }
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
        }
    }

    @Override
    public final void onAdClose() {
        int _type = adType;
        switch (_type) {
            case 0:
                ConsentCompleteListener consentCompleteListener = (ConsentCompleteListener)callback;
                if (consentCompleteListener != null){
                    consentCompleteListener.cancelPendingAds();
                }
                break;
            case 1:
                ConsentCompleteListener consentCompleteListener2 = (ConsentCompleteListener)callback;
                if (consentCompleteListener2 != null){
                    consentCompleteListener2.cancelPendingAds();
                }
                break;
            default:
                // Insert closes request a new insert ad here and also in onAdDismissed, so a close
                // reported through both callbacks requests two loads.
                AdManager.instance.loadInsertAd(AdPlacement.DEFAULT);
                break;
        }
    }

    @Override
    public final void onAdPaid(AdConfig data) {
        int _type = adType;
        switch (_type) {
            case 0:
                // Null data logs nothing. Otherwise revenue goes to the shared tracker, then
                // revenue divided by 1000 goes to openLogger with its adSource. The division runs
                // in revenue's own type before the float cast.
                if (data != null) {
                    AdUtils.trackRevenue(data);
                    float value = (float) (data.revenue / 1000);
                    ((AdEventLogger) Analytics.helper.openLogger).logRevenue(value, data.adSource);
                    break;
                }
                break;
            case 1:
                if (data != null) {
                    AdUtils.trackRevenue(data);
                    float value2 = (float) (data.revenue / 1000);
                    ((AdEventLogger) Analytics.helper.openLogger).logRevenue(value2, data.adSource);
                    break;
                }
                break;
            default:
                // Same steps as the open path, but logged to insertLogger.
                if (data != null) {
                    AdUtils.trackRevenue(data);
                    float value3 = (float) (data.revenue / 1000);
                    ((AdEventLogger) Analytics.helper.insertLogger).logRevenue(value3, data.adSource);
                    break;
                }
                break;
        }
    }

    @Override
    public final void onAdClicked(AdConfig data) {
        int _type = adType;
        switch (_type) {
            case 0:
                Analytics.reportEvent("Ad_open_click");
                AdEventLogger.logClick((AdEventLogger) Analytics.helper.openLogger, "Ad_open");
                AdManager adManager = AdManager.instance;
                // lastLoadTime is stamped on every click, whatever the source.
                AdManager.lastLoadTime = SystemClock.elapsedRealtime();
                Activity activity3;
                AdRenderer renderer3;
                // adSource is compared to 4. Only that source, with a current activity and a
                // non-null renderer in adConfig, makes the click call renderer.show.
                boolean isPreload = data != null && data.adSource == 4;
                if (isPreload && (activity3 = BaseApplication.currentActivity) != null) {
                    renderer3 = (AdRenderer) this.adConfig.element;
                    if (renderer3 != null) {
                        renderer3.show(activity3);
                    }
                }
                break;
            case 1:
                Analytics.reportEvent("Ad_open_click");
                AdEventLogger.logClick((AdEventLogger) Analytics.helper.openLogger, "Ad_open");
                AdManager adManager2 = AdManager.instance;
                AdManager.lastLoadTime = SystemClock.elapsedRealtime();
                Activity activity2;
                AdRenderer renderer2;
                boolean isPreload2 = data != null && data.adSource == 4;
                if (isPreload2 && (activity2 = BaseApplication.currentActivity) != null) {
                    renderer2 = (AdRenderer) this.adConfig.element;
                    if (renderer2 != null) {
                        renderer2.show(activity2);
                    }
                }
                break;
            default:
                byte[] bArr = Analytics.lock;
                // Insert clicks are tagged with lastInsertSceneId in both the event and the
                // logger. Open clicks use the fixed Ad_open label instead.
                Analytics.reportEventWithArg("Ad_insert_click", AdManager.lastInsertSceneId);
                AdEventLogger.logClick((AdEventLogger) Analytics.helper.insertLogger, AdManager.lastInsertSceneId);
                AdManager.lastLoadTime = SystemClock.elapsedRealtime();
                Activity activity;
                AdRenderer renderer;
                boolean isPreload3 = data != null && data.adSource == 4;
                if (isPreload3 && (activity = BaseApplication.currentActivity) != null) {
                    renderer = (AdRenderer) this.adConfig.element;
                    if (renderer != null) {
                        renderer.show(activity);
                    }
                }
                break;
        }
    }
}
