/*
 * Coroutine body that empties GarbageManager.scanResults and then launches a StartScanTask for the
 * same listener, storing its job in GarbageManager.scanJob. invoke builds a fresh instance through
 * create, which copies the listener and records the scope, then runs invokeSuspend on that
 * instance at once.
 */
package app.garbage.scan;

import com.facebook.login.v_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import app.coroutine.CoroutineLauncher;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ClearAndRescanTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create; invokeSuspend casts it back to CoroutineScope and launches the next job
     * in it.
     */
    public Object scope;
    public final ScanListener activity;

    public ClearAndRescanTask(ScanListener activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ClearAndRescanTask task = new ClearAndRescanTask(this.activity, continuation);
        task.scope = value;
        return task;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ClearAndRescanTask) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object object = CoroutineSingletons.COROUTINE_SUSPENDED;
        v_2.J(result);

        CoroutineScope scope = (CoroutineScope) this.scope;

        // The list is emptied before the launch so the new job does not begin with entries from an
        // earlier run.
        GarbageManager.scanResults.clear();
        GarbageManager.scanJob = CoroutineLauncher.launch(scope, null, new StartScanTask(activity, null), 3);

        return Unit.INSTANCE;
    }
}
