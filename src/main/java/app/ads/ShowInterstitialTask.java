/*
 * Coroutine body that shows a full-screen ad for a NativeAdController over an activity. It first
 * arms a new Timer that runs AdTimeoutTask after the controller's retryDelay, then asks the
 * adapter to show in the activity. If the adapter declines, it reports error -20012. The timer is
 * armed before the show attempt, so it is running even when showing fails.
 */
package app.ads;

import android.app.Activity;

import java.util.Timer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ShowInterstitialTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NativeAdController adSlot;
    public final BannerLoaderBase adAdapter;
    public final Activity activity;

    public ShowInterstitialTask(NativeAdController fullScreenAdController, BannerLoaderBase bannerLoaderBase, Activity activity, Continuation continuation) {
        super(2, continuation);
        this.adSlot = fullScreenAdController;
        this.adAdapter = bannerLoaderBase;
        this.activity = activity;
    }

    @Override // Function2
    public Object invoke(Object obj, Object obj2) {
        ShowInterstitialTask continuationC = (ShowInterstitialTask) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        return continuationC.invokeSuspend(unit);
    }

    @Override // vi.SuspendLambda
    public Continuation create(Object obj, Continuation continuation) {
        return new ShowInterstitialTask(this.adSlot, this.adAdapter, this.activity, continuation);
    }

    @Override // vi.SuspendLambda
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(obj);
        AdBidController adBidController = this.adSlot;
        // cancelExpiryTimer runs on the old timer before a new Timer is stored in expiryTimer, so
        // each run starts its own countdown.
        adBidController.cancelExpiryTimer();
        Timer timer = new Timer();
        adBidController.expiryTimer = timer;
        AdTimeoutTask adTimeoutTask = new AdTimeoutTask(adBidController, 1);
        long delay = adBidController.retryDelay;
        // retryDelay is in milliseconds, as Timer.schedule expects.
        timer.schedule(adTimeoutTask, delay);
        // A false result covers both a missing ad and an ad that is not ready; either way it is
        // reported as the same show error.
        if (!this.adAdapter.canShowInActivity(this.activity)) {
            adBidController.reportError(-20012, "ERROR_AD_SHOW_CALL");
        }
        return Unit.INSTANCE;
    }
}
