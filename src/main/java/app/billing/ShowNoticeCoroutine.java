package app.billing;

import com.ai.king.browser.R;

import coroutines.Continuation2;
import coroutines.intrinsics.CoroutineSingletons;
import coroutines.jvm.SuspendLambda;
import coroutines.scope.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import util.ToastUtil;

/**
 * Shows the same download toast as ShowToastCoroutine and never suspends.
 */
public final class ShowNoticeCoroutine extends SuspendLambda implements Function2 {
    public ShowNoticeCoroutine(Continuation2 continuation) {
        super(2, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation2 continuation = (Continuation2) obj2;
        new ShowNoticeCoroutine(continuation);
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(unit);
        ToastUtil.show(R.string.str_download_toast);
        return unit;
    }

    @Override // coroutines.jvm.SuspendLambda
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new ShowNoticeCoroutine(continuation);
    }

    @Override // coroutines.jvm.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(obj);
        ToastUtil.show(R.string.str_download_toast);
        return Unit.INSTANCE;
    }
}
