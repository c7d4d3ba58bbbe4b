/*
 * Implements a coroutine body that, when run, reads a key and a list of strings from two shared
 * ObjectRef holders. It parses the first string of the list as a long and passes the key and that
 * number to the stored function. The holders are read inside invokeSuspend rather than in the
 * constructor, so writes made to them before the coroutine runs are seen. create and invoke give
 * each launch a fresh instance that shares the same holders.
 */
package app.config;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import com.facebook.login.v_2;

public final class SendParsedLongContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function2<String, Long, Unit> $function;
    public final ObjectRef $keyHolder;
    public final ObjectRef $valueHolder;

    public SendParsedLongContinuation(Function2 function2, ObjectRef objectRef, ObjectRef objectRef2, Continuation continuation) {
        super(2, continuation);
        this.$function = function2;
        this.$keyHolder = objectRef;
        this.$valueHolder = objectRef2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ObjectRef objectRef = this.$keyHolder;
        ObjectRef objectRef2 = this.$valueHolder;
        return new SendParsedLongContinuation(this.$function, objectRef, objectRef2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SendParsedLongContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        v_2.J(obj);
        Object obj2 = this.$keyHolder.element;
        // Example: ["42", "7"] yields 42L. An empty list throws IndexOutOfBoundsException and "4a"
        // throws NumberFormatException; in both cases the function is never called.
        long parseLong = Long.parseLong((String) ((List) this.$valueHolder.element).get(0));
        Long l = new Long(parseLong);
        Function2 function2 = this.$function;
        function2.invoke(obj2, l);
        return Unit.INSTANCE;
    }
}
