/*
 * Coroutine body that launches a ScanResultPublisher wrapping the given function in the scope it
 * was started with, and stores that job in GarbageManager.publishJob. invoke makes a new instance
 * through create, which copies the function and records the scope, then runs invokeSuspend on it
 * directly.
 */
package app.garbage.scan;

import com.facebook.login.v_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import app.coroutine.CoroutineLauncher;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class LaunchScanTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Filled in by create only; the instance that merely acts as a factory leaves it unset.
     */
    public Object scope;
    public final Function0 function;

    public LaunchScanTask(Function0 function, Continuation continuation) {
        super(2, continuation);
        this.function = function;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        LaunchScanTask task = new LaunchScanTask(this.function, continuation);
        task.scope = value;
        return task;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        return ((LaunchScanTask) create((CoroutineScope) param1, (Continuation) param2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object object = CoroutineSingletons.COROUTINE_SUSPENDED;
        v_2.J(result);

        CoroutineScope scope = (CoroutineScope) this.scope;
        // Overwrites any job reference already held in publishJob.
        GarbageManager.publishJob = CoroutineLauncher.launch(scope, null, new ScanResultPublisher(function, null), 3);

        return Unit.INSTANCE;
    }
}
