/*
 * Runs one interstitial load for an adapter. The body puts the adapter's bid text into a Bundle
 * under a fixed key when the text is not empty. It attaches that bundle as AdMob network extras
 * and calls InterstitialAd.load with a new AdMobLoadCallback for the same unit. The outcome
 * arrives later through that callback, not through this coroutine's result.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine: builds an AdMob AdRequest (with an optional bid bundle), then loads the interstitial via AdMobLoadCallback.
 */
public final class AdMobLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final String adUnitId;
    public final AdMobInterstitialAdapter slot;

    public AdMobLoadCoroutine(String adUnitId, AdMobInterstitialAdapter adMobInterstitialAdapter, Context context, Continuation completion) {
        super(2, completion);
        this.adUnitId = adUnitId;
        this.slot = adMobInterstitialAdapter;
        this.context = context;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // invoke builds a fresh coroutine through create, bound to the same unit, adapter and
        // context, and runs its body at once with Unit.
        return ((AdMobLoadCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new AdMobLoadCoroutine(this.adUnitId, this.slot, this.context, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AdMobInterstitialAdapter adMobInterstitialAdapter = this.slot;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(result);
        try {
            String bidExtra = adMobInterstitialAdapter.bidText;
            Bundle bundle = new Bundle();
            // An empty bid text sends an empty extras bundle.
            if (bidExtra.length() > 0) {
                bundle.putString("rusd", bidExtra);
            }
            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
            Context context = this.context;
            String adUnitId = this.adUnitId;
            InterstitialAd.load(context, adUnitId, adRequest, new AdMobLoadCallback(adMobInterstitialAdapter, adUnitId));
        } catch (Throwable th) {
            adMobInterstitialAdapter.notifyLoadFailed(-10007, "ERROR_LOAD_EXCEPTION");
        }
        // The body never suspends; it returns Unit right after the load is started.
        return Unit.INSTANCE;
    }
}
