/*
 * Coroutine body that submits a PayOrder with its ActivityHolder through
 * PurchaseManager.submitOrder in one step and then completes with Unit; it never suspends.
 */
package app.billing;

import app.account.PayOrder;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.billing.PurchaseManager;

public final class ConsumeCoroutineAlt extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PayOrder client;
    public final ActivityHolder state;

    public ConsumeCoroutineAlt(PayOrder payOrder, ActivityHolder activityHolder, Continuation continuation) {
        super(2, continuation);
        this.client = payOrder;
        this.state = activityHolder;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Creates a copy bound to the given continuation and runs it straight away, resumed with
        // Unit.
        return ((ConsumeCoroutineAlt) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // coroutines.jvm.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy keeps the same order and holder, so repeated launches always submit identical
        // data.
        return new ConsumeCoroutineAlt(this.client, this.state, continuation);
    }

    @Override // coroutines.jvm.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Handles the resumed value first, before the submission runs.
        com.facebook.login.v_2.J(obj);
        // Only the call's effect matters: nothing it returns is used, and an exception from it
        // ends the coroutine.
        PurchaseManager.submitOrder(this.client, this.state);
        return Unit.INSTANCE;
    }
}
