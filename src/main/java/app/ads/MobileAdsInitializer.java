/*
 * Coroutine body that initialises the Google Mobile Ads SDK and reports the outcome to an AdTask.
 * It runs without suspending: given a context, it calls MobileAds.initialize and then execute on
 * the task. With no context, or when either call throws, it calls fail with a message instead. The
 * listener is cast to AdTask, so the caller must pass one, as MobileAdsProvider.load does.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import md.ContextHolder;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class MobileAdsInitializer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdInitListener listener;

    public MobileAdsInitializer(AdInitListener adInitListener, Continuation continuation) {
        super(2, continuation);
        this.listener = adInitListener;
    }

    @Override // Function2
    public Object invoke(Object obj, Object obj2) {
        MobileAdsInitializer continuationCreate = (MobileAdsInitializer) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        return continuationCreate.invokeSuspend(unit);
    }

    @Override // vi.SuspendLambda
    public Continuation create(Object obj, Continuation continuation) {
        return new MobileAdsInitializer(this.listener, continuation);
    }

    @Override // vi.SuspendLambda
    public Object invokeSuspend(Object obj) {
        AdInitListener listener = this.listener;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(obj);
        try {
            Context context = ContextHolder.getContext();
            Unit unit;
            if (context != null) {
                // execute runs as soon as initialize returns, because no completion listener is
                // passed.
                MobileAds.initialize(context);
                ((AdTask) listener).execute();
                unit = Unit.INSTANCE;
            } else {
                unit = null;
            }
            // unit is null only on the no-context path, which is reported with a fixed message.
            if (unit == null) {
                ((AdTask) listener).fail("init error by context is null");
            }
        } catch (Throwable th) {
            ((AdTask) listener).fail(th.getMessage());
        }
        return Unit.INSTANCE;
    }
}
