package ads;

import com.facebook.login.v_2;

import analytics.SceneInfo;

import events.EventBus;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import common.CoroutineScope;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

import lambdas.SuspendLambda;

/**
 * Runs once per native-ad click and posts the current native scene id as a SceneInfo event.
 */
public final class NativeAdClickCoroutine extends SuspendLambda implements Function2 {
    public NativeAdClickCoroutine(Continuation2 continuation) {
        // Arity 2 matches invoke, which takes a scope and a continuation.
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object obj) {
        CoroutineScope coroutineScope2 = (CoroutineScope) coroutineScope;
        Continuation2 continuation = (Continuation2) obj;
        // Each invoke builds a fresh instance, so no state is shared between calls.
        NativeAdClickCoroutine _coroutine = new NativeAdClickCoroutine(continuation);
        return _coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new NativeAdClickCoroutine(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        v_2.J(obj);
        // lastNativeSceneId is read when the coroutine runs, not when the click happened.
        EventBus.with(SceneInfo.class.getName()).post(new SceneInfo(AdManager.lastNativeSceneId));
        return Unit.INSTANCE;
    }
}
