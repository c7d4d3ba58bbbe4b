/*
 * A coroutine body, launched by AutoShowTrigger on the main dispatcher, that calls setReady(true)
 * on the owner. invoke makes a fresh instance through create for each run and starts it with Unit,
 * so the instance handed to the launcher only carries the owner.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class ShowAdCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdResultOwner loader;

    public ShowAdCoroutine2(AdResultOwner loader, Continuation continuation) {
        super(2, continuation);
        this.loader = loader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowAdCoroutine2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowAdCoroutine2(this.loader, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.facebook.login.v_2.J(obj);
        // Runs on the dispatcher that launched it; AutoShowTrigger uses the main one.
        this.loader.setReady(true);
        return Unit.INSTANCE;
    }
}
