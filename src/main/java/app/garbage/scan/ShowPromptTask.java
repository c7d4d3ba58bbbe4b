/*
 * Coroutine body that calls restartLottieZero on the listener captured at construction.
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

public final class ShowPromptTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Copied by create into every instance. There is no null check here, so it must be a non-null
     * GarbageActivity when the body runs, or the call throws.
     */
    public final ScanListener activity;

    public ShowPromptTask(ScanListener activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The scope handed to create is not kept because the body never reads it.
        return new ShowPromptTask(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowPromptTask) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object object = CoroutineSingletons.COROUTINE_SUSPENDED;
        v_2.J(result);

        ((GarbageActivity) this.activity).restartLottieZero();

        return Unit.INSTANCE;
    }
}
