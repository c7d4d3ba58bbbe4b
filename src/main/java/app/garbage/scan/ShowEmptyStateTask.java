/*
 * Coroutine body that calls restartLottieTwo on the screen currently held in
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

public final class ShowEmptyStateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public ShowEmptyStateTask(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // This task carries no captured state, so create just builds a blank instance and ignores
        // the scope.
        return new ShowEmptyStateTask(continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowEmptyStateTask) create((CoroutineScope)p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object object = CoroutineSingletons.COROUTINE_SUSPENDED;
        v_2.J(result);

        // Looked up when the body runs. If the shared listener is null, no call is made and null
        // is returned instead of Unit; a listener that is not a GarbageActivity makes the cast
        // throw.
        ScanListener activity = GarbageManager.activity;
        if (activity != null) {

            ((GarbageActivity) activity).restartLottieTwo();

            return Unit.INSTANCE;
        }
        return null;
    }
}
