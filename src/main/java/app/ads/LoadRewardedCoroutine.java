/*
 * Coroutine body that builds an AdMob request for a rewarded placement and calls RewardedAd.load.
 * An AdMobLoadListener tied to the adapter and placement receives the outcome. The adapter's
 * bidString, set by its load before this runs, goes into the AdMob network extras when it is
 * non-empty. invoke makes a fresh copy through create and runs it with Unit; the body returns Unit
 * and never the suspended marker.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class LoadRewardedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String placementId;
    public final AdMobRewardedAdapter adapter;
    public final Context context;

    public LoadRewardedCoroutine(String placementId, AdMobRewardedAdapter adapter, Context context, Continuation completion) {
        super(2, completion);
        this.placementId = placementId;
        this.adapter = adapter;
        this.context = context;
    }

    @Nullable
    @Override
    public final Object invoke(@NotNull Object coroutineScope1, @Nullable Object continuation2) {
        return ((LoadRewardedCoroutine) create(coroutineScope1, (Continuation) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @NotNull
    @Override
    public final Continuation create(@Nullable Object value, @NotNull Continuation completion) {
        return new LoadRewardedCoroutine(this.placementId, this.adapter, this.context, completion);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@Nullable Object obj) {
        AdMobRewardedAdapter adapter = this.adapter;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(obj);

        try {
            // bidString starts as empty text and AdMobRewardedAdapter.load never sets it to null,
            // so the length check is the only guard needed.
            String bidStr = adapter.bidString;
            Bundle extras = new Bundle();
            boolean hasBid = bidStr.length() > 0;
            if (hasBid) {
                extras.putString("rusd", bidStr);
            }
            // The extras bundle is attached even when it is empty.
            AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            RewardedAd.load(this.context, this.placementId, request, new AdMobLoadListener(adapter, this.placementId));
        } catch (Throwable th) {
            // Any throw while building or starting the request becomes ERROR_LOAD_EXCEPTION on the
            // adapter, and the cause is not kept.
            adapter.fireError(-10007, "ERROR_LOAD_EXCEPTION");
        }
        return Unit.INSTANCE;
    }
}
