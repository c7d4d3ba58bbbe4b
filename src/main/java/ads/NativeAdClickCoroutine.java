/*
 * Coroutine body launched on a native ad click. It posts a SceneInfo carrying
 * AdManager.lastNativeSceneId to LiveEventBus subscribers keyed by SceneInfo's class name. It
 * finishes in one step and returns Unit without suspending.
 */
package ads;

import com.facebook.login.v_2;

import analytics.SceneInfo;

import com.jeremyliao.liveeventbus.LiveEventBus;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class NativeAdClickCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public NativeAdClickCoroutine(Continuation continuation) {
        // Arity 2 matches the scope and continuation pair that invoke receives.
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object obj) {
        CoroutineScope coroutineScope2 = (CoroutineScope) coroutineScope;
        Continuation continuation = (Continuation) obj;
        // Each invoke builds a new instance bound to the given continuation and runs it, rather
        // than running this instance.
        NativeAdClickCoroutine _coroutine = new NativeAdClickCoroutine(continuation);
        return _coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NativeAdClickCoroutine(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        v_2.J(obj);
        // lastNativeSceneId is read when the coroutine runs, not when it was launched, so a later
        // native show can change the posted id.
        LiveEventBus.get(SceneInfo.class.getName()).post(new SceneInfo(AdManager.lastNativeSceneId));
        return Unit.INSTANCE;
    }
}
