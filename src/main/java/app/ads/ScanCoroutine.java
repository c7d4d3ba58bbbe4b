/*
 * Runs one app-open load as a coroutine body. invoke makes a fresh instance through create, with
 * the same unit id, owner and context, then runs invokeSuspend. That step builds the AdMob request
 * and calls AppOpenAd.load, whose result goes to the AppOpenAdLoadListener; the coroutine returns
 * Unit without waiting for it. A throwable while building or starting the load does not escape:
 * the owner hears it as -10007 "ERROR_LOAD_EXCEPTION".
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine that AppOpenAdapter.load starts: builds the AdMob request (with the bid, as
 * AdMobLoadCoroutine does for interstitials), then loads the app-open ad via AppOpenAdLoadListener.
 */
public final class ScanCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String unitId;
    public final AppOpenAdapter owner;
    public final Context context;

    public ScanCoroutine(String unitId, AppOpenAdapter owner, Context context, Continuation completion) {
        super(2, completion);
        this.unitId = unitId;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ScanCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ScanCoroutine(this.unitId, this.owner, this.context, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        com.facebook.login.v_2.J(result);
        try {
            Bundle bundle = new Bundle();
            // The bid goes under "rusd" only when it is non-empty; with an empty bid string the
            // bundle stays empty and the request carries no bid.
            if (owner.bidString.length() > 0) {
                bundle.putString("rusd", owner.bidString);
            }
            // The bundle is attached as the AdMob adapter's network extras even when it is empty.
            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
            AppOpenAd.load(context, unitId, adRequest, new AppOpenAdLoadListener(owner, unitId));
        } catch (Throwable th) {
            owner.fireError(-10007, "ERROR_LOAD_EXCEPTION");
        }
        return Unit.INSTANCE;
    }
}
