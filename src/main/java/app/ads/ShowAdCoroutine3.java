/*
 * Runs one show attempt for an AdSlotMediator. invoke makes a fresh copy through create and runs
 * the body with Unit, which completes without suspending. The slot's expiry timer is replaced and
 * scheduled before the adapter's show call, so the timeout is armed whether or not the show
 * succeeds.
 */
package app.ads;

import android.app.Activity;

import java.util.Timer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine: starts the slot's expiry timer, then shows the ad in the given activity.
 * Reports error -20012 if the adapter could not show it.
 */
public final class ShowAdCoroutine3 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Activity activity;
    public final BannerLoaderBase adapter;
    public final AdSlotMediator slot;

    public ShowAdCoroutine3(AdSlotMediator adSlotMediator, BannerLoaderBase bannerLoaderBase, Activity activity, Continuation completion) {
        super(2, completion);
        this.slot = adSlotMediator;
        this.adapter = bannerLoaderBase;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ShowAdCoroutine3) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ShowAdCoroutine3(this.slot, this.adapter, this.activity, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(result);
        AdBidController adBidController = this.slot;
        // The earlier timer goes through cancelExpiryTimer before the field is given a new Timer
        // for this attempt.
        adBidController.cancelExpiryTimer();
        adBidController.expiryTimer = new Timer();
        Activity activity = this.activity;
        BannerLoaderBase bannerLoaderBase = this.adapter;
        // The task fires once, after retryDelay milliseconds, because Timer.schedule with a long
        // takes a delay in milliseconds.
        adBidController.expiryTimer.schedule(new AdTimeoutTask(adBidController, 1), adBidController.retryDelay);
        // A false from the adapter is reported to the slot as ERROR_AD_SHOW_CALL; for example, the
        // AdMob interstitial adapter returns false when it holds no ad. The timer stays scheduled
        // either way.
        if (!bannerLoaderBase.canShowInActivity(activity)) {
            adBidController.reportError(-20012, "ERROR_AD_SHOW_CALL");
        }
        return Unit.INSTANCE;
    }
}
