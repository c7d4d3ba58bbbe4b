package app.browser.history;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import com.facebook.login.v_2;

import sl.b0_2;
import ti.f_2;
import ui.a_2;
import vi.h_2;

/** Coroutine body that runs the given callback, if there is one. */
public final class InvokeOnceContinuation extends h_2 implements Function2 {
    public final Function0 $finishActivity;

    public InvokeOnceContinuation(Function0 function0, f_2 continuation2) {
        super(2, continuation2);
        this.$finishActivity = function0;
    }

    @Override
    public final f_2 j(Object obj, f_2 continuation2) {
        // Returns a fresh instance bound to the new continuation, carrying the same callback.
        return new InvokeOnceContinuation(this.$finishActivity, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a new instance and runs it with Unit. The first argument is only cast
        // to b0_2.
        return ((InvokeOnceContinuation) j((b0_2) obj, (f_2) obj2)).m(Unit.INSTANCE);
    }

    @Override
    public final Object m(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        v_2.J(obj);
        Function0 function0 = this.$finishActivity;
        // A null callback is allowed; the body then just returns Unit.
        if (function0 == null) {
            return Unit.INSTANCE;
        }
        function0.invoke();
        return Unit.INSTANCE;
    }
}
