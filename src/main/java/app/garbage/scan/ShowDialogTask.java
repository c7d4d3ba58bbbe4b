/*
 * Coroutine body that calls showScanning on the listener captured when the task was built.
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

public final class ShowDialogTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Copied into each instance by create. Unlike the tasks that read GarbageManager.activity,
     * this one is not null-checked, so it must be a non-null GarbageActivity or the call throws.
     */
    public final ScanListener activity;

    public ShowDialogTask(ScanListener activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The scope passed to create is discarded because the body never uses it.
        return new ShowDialogTask(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowDialogTask) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object object = CoroutineSingletons.COROUTINE_SUSPENDED;
        v_2.J(result);

        ((GarbageActivity) this.activity).showScanning();

        return Unit.INSTANCE;
    }
}
