/*
 * Runs one banner load as a coroutine body. The coroutine machinery calls invoke with a scope and
 * a continuation; invoke builds a fresh copy through create and runs its invokeSuspend, which
 * hands the unit id, loader and both contexts to a new BannerLoadTask and calls its load once. It
 * never suspends and returns Unit once load returns.
 */
package app.ads;

import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Loads one AdMob banner unit for its loader on the main thread (the work of BannerLoadTask). */
public final class BannerLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String adUnitId;
    public final AdmobBannerLoader loader;
    public final Context context;
    public final Context displayContext;

    /**
     * The arity 2 given to the superclass matches invoke's two arguments, the scope and the
     * continuation.
     */
    public BannerLoadCoroutine(String adUnitId, AdmobBannerLoader loader, Context context, Context displayContext, Continuation continuation) {
        super(2, continuation);
        this.adUnitId = adUnitId;
        this.loader = loader;
        this.context = context;
        this.displayContext = displayContext;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BannerLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets its own instance, carrying the same captured values and bound to the new
        // continuation.
        return new BannerLoadCoroutine(this.adUnitId, this.loader, this.context, this.displayContext, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.facebook.login.v_2.J(obj);
        new BannerLoadTask(this.adUnitId, this.loader, this.context, this.displayContext).load();
        return Unit.INSTANCE;
    }
}
