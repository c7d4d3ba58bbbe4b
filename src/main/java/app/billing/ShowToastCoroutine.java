/*
 * Coroutine body that shows the str_download_toast message through ToastUtil and then completes
 * with Unit.
 */
package app.billing;

import com.ai.king.browser.R;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import util.ToastUtil;

public final class ShowToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public ShowToastCoroutine(Continuation continuation) {
        super(2, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // invoke carries out the toast step itself rather than resuming through create.
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        new ShowToastCoroutine(continuation);
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(unit);
        // One toast is shown for each invoke call, and the result is Unit.
        ToastUtil.show(R.string.str_download_toast);
        return unit;
    }

    @Override // coroutines.jvm.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        // Nothing is captured, so the new instance depends only on the continuation.
        return new ShowToastCoroutine(continuation);
    }

    @Override // coroutines.jvm.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(obj);
        // The message is shown once per resume; the body never returns COROUTINE_SUSPENDED.
        ToastUtil.show(R.string.str_download_toast);
        return Unit.INSTANCE;
    }
}
