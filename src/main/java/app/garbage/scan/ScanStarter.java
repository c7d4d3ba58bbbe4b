/*
 * Coroutine body that launches a ScanCoroutine for the given listener in its own scope and keeps
 * the resulting job in GarbageManager.scanJob. invoke creates a fresh instance via create, copying
 * the listener and storing the scope, and runs invokeSuspend on it straight away.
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

public final class ScanStarter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create alone; invokeSuspend casts it back to CoroutineScope.
     */
    public Object scope;
    public final ScanListener activity;

    public ScanStarter(ScanListener activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ScanStarter task = new ScanStarter(activity, continuation);
        task.scope = value;
        return task;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        return ((ScanStarter) create(
                        (CoroutineScope) param1,
                        (Continuation) param2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object object = CoroutineSingletons.COROUTINE_SUSPENDED;
        v_2.J(result);

        CoroutineScope scope = (CoroutineScope) this.scope;
        // Writes the same shared scanJob field that ClearAndRescanTask sets, so the last launch
        // wins.
        GarbageManager.scanJob = CoroutineLauncher.launch(scope, null, new ScanCoroutine(activity, null), 3);

        return Unit.INSTANCE;
    }
}
