/*
 * Runs a block as a coroutine body once a lifecycle reaches CREATED: invoke builds a fresh
 * instance through create, then invokeSuspend hands the scope's lifecycle and the block to
 * whenCreated.
 */
package androidx.lifecycle;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that LifecycleCoroutineScope.launchWhenCreated launches: it runs [block] once
 * the scope's lifecycle is at least CREATED.
 */
public final class t_2 extends SuspendLambda implements Function2<Object, Object, Object> {
    private int label;
    public final LifecycleCoroutineScope scope;
    public final Function2 block;

    public t_2(LifecycleCoroutineScope scope, Function2 block, Continuation completion) {
        super(2, completion);
        this.scope = scope;
        this.block = block;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // A fresh instance starts with label 0, so each start runs the state machine from the top.
        return new t_2(scope, block, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((t_2) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // label is set to 1 before the suspending call, so a resume after suspension
                // enters case 1, which only rethrows a failure and finishes.
                label = 1;
                if (PausingDispatcherKt.whenCreated(scope.getLifecycle$lifecycle_common(), block, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // The direct path and the resumed path both finish with Unit.
        return Unit.INSTANCE;
    }
}
