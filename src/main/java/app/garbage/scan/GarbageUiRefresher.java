/*
 * Coroutine body that calls restartLottieOne on the screen currently stored in
 * GarbageManager.activity.
 */
package app.garbage.scan;

import com.ai.king.browser.ui.garbage.ui.GarbageActivity;
import com.facebook.login.v_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class GarbageUiRefresher extends SuspendLambda implements Function2<Object, Object, Object> {
    public GarbageUiRefresher(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new GarbageUiRefresher(continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((GarbageUiRefresher) create((CoroutineScope)p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object object = CoroutineSingletons.COROUTINE_SUSPENDED;
        v_2.J(result);

        // The listener is read when the body runs, not when the task is built. If it has been
        // cleared to null, nothing is called and invokeSuspend returns null instead of Unit. A
        // non-null listener must be a GarbageActivity, or the cast throws ClassCastException.
        ScanListener activity = GarbageManager.activity;
        if (activity != null) {
            ((GarbageActivity) activity).restartLottieOne();

            return Unit.INSTANCE;
        }
        return null;
    }
}
