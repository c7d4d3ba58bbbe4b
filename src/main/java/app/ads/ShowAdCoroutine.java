/*
 * Coroutine body that asks an adapter to show its ad inside a container view. When show returns
 * false, it reports ERROR_AD_SHOW_CALL (-20012) through the MultiFormatAdLoader. invoke builds a
 * fresh copy through create, carrying the adapter, activity, container, params and loader, and
 * runs it with Unit. The body returns Unit whatever show returns.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.view.NativeAdContainer;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ShowAdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MultiFormatAdLoader listener;
    public final BannerLoaderBase adapter;
    public final Activity activity;
    public final NativeAdContainer params;
    public final ViewGroup container;

    public ShowAdCoroutine(BannerLoaderBase adapter, Activity activity, ViewGroup container, NativeAdContainer params, MultiFormatAdLoader listener, Continuation continuation2) {
        super(2, continuation2);
        this.adapter = adapter;
        this.activity = activity;
        this.container = container;
        this.params = params;
        this.listener = listener;
    }

    @Nullable
    @Override
    public final Object invoke(@NotNull Object coroutineScope1, @Nullable Object continuation2) {
        return ((ShowAdCoroutine) create(coroutineScope1, (Continuation) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @NotNull
    @Override
    public final Continuation create(@Nullable Object value, @NotNull Continuation completion) {
        return new ShowAdCoroutine(this.adapter, this.activity, this.container, this.params, this.listener, completion);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@Nullable Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(obj);
        NativeAdContainer params = this.params;
        // AppOpenAdapter, AdMobRewardedAdapter and RewardedVideoAdapter return false from this
        // in-view show, so passing any of them leads to the error report.
        boolean isShown = this.adapter.show(this.container, params);
        if (!isShown) {
            // Only failure is reported; a successful show sends nothing from here.
            this.listener.reportError(-20012, "ERROR_AD_SHOW_CALL");
        }
        return Unit.INSTANCE;
    }
}
