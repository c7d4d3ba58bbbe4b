/*
 * Error handlers for flows, with one class serving many roles picked by caseIndex. A caller
 * invokes a task through the Function3 invoke method with a collector, a throwable and a
 * continuation. invoke casts these and calls restart, which builds a new task with the same index
 * and that continuation, stores the throwable in its error field and runs invokeSuspend through m.
 * invokeSuspend prints the stack trace and, for a few indexes, also shows a toast, clears
 * VideoSniffer's job, resets navigation and the ServiceLocator flag, or reports to ErrorLogger.
 * The whole chain runs synchronously and ends with Unit.INSTANCE.
 */
package app.background;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.jvm.functions.Function3;

import com.facebook.login.v_2;

import app.account.ServiceLocator;

import app.browser.chrome.VideoSniffer;

import common.ErrorLogger;

import app.navigation.NavigationManager;

import util.ToastUtil;

import kotlin.Unit;

public final class ErrorHandlerTask extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * The failure being handled; restart sets it before running the body, and invokeSuspend
     * dereferences it in every branch, so a task run while this is still null throws
     * NullPointerException.
     */
    public Throwable error;
    // selects which error handler this instance runs
    public final int caseIndex;

    /**
     * The arity 3 passed to SuspendLambda matches the three arguments of invoke: collector, cause
     * and completion.
     */
    public ErrorHandlerTask(int caseIndex, Continuation completion) {
        super(3, completion);
        this.caseIndex = caseIndex;
    }

    /** A task with no completion yet, as flow callers pass it to catch. */
    public ErrorHandlerTask(int caseIndex) {
        this(caseIndex, null);
    }

    /**
     * Runs the one handler chosen by caseIndex and always returns Unit.INSTANCE, so it never
     * suspends. Each branch first passes obj to v_2.J and then prints the stack trace of error.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended;
        // Only indexes 9, 13, 16 and 20 do more than print; every other index, including 23 from
        // restart's default, only prints the trace.
        switch (caseIndex) {
            case 9:
                suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                v_2.J(obj);
                this.error.printStackTrace();
                // Shows a toast from a resource id after the trace has been printed.
                ToastUtil.show(2131821195);
                break;
            case 13:
                suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                v_2.J(obj);
                this.error.printStackTrace();
                // Clears the same shared job field that BackgroundActions kind 1 clears when its
                // queue is empty, so after this failure VideoSniffer.job is null again.
                VideoSniffer.job = null;
                break;
            case 16: {
                suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                v_2.J(obj);
                this.error.printStackTrace();
                // Restores navigation defaults first, then clears ServiceLocator.initialized, so
                // the next check of that flag sees false.
                NavigationManager.INSTANCE.initDefaults();
                boolean wasInitialized = ServiceLocator.initialized;
                ServiceLocator.initialized = false;
                break;
            }
            case 20: {
                suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                v_2.J(obj);
                Throwable it = this.error;
                it.printStackTrace();
                // Besides printing, hands the same throwable to ErrorLogger.report; the local
                // alias keeps both calls on one reference.
                ErrorLogger.report(it);
                break;
            }
            default:
                suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                v_2.J(obj);
                this.error.printStackTrace();
        }
        // Reached by every branch; this Unit is what m, restart and invoke hand back unchanged to
        // the caller.
        return Unit.INSTANCE;
    }

    /** The body of invokeSuspend under its short name, which restart calls. */
    public final Object m(Object obj) {
        return invokeSuspend(obj);
    }

    /**
     * Builds a fresh task bound to the given completion, copies the cause into it and runs its
     * body at once through m, leaving this instance's own error field untouched. Indexes 0 to 22
     * keep their own number; any other index becomes 23, which invokeSuspend treats as print-only.
     * For example, a task with index 16 builds a new index-16 task whose body resets navigation
     * and returns Unit.INSTANCE, which restart then returns.
     */
    public final Object restart(FlowCollector collector, Throwable cause, Continuation completion) {
        ErrorHandlerTask task;
        switch (caseIndex) {
            case 9:
                task = new ErrorHandlerTask(9, completion);
                task.error = cause;
                return task.m(Unit.INSTANCE);
            case 10:
                task = new ErrorHandlerTask(10, completion);
                task.error = cause;
                return task.m(Unit.INSTANCE);
            case 11:
                task = new ErrorHandlerTask(11, completion);
                task.error = cause;
                return task.m(Unit.INSTANCE);
            case 12:
                task = new ErrorHandlerTask(12, completion);
                task.error = cause;
                return task.m(Unit.INSTANCE);
            case 13:
                task = new ErrorHandlerTask(13, completion);
                task.error = cause;
                return task.m(Unit.INSTANCE);
            case 14:
                task = new ErrorHandlerTask(14, completion);
                task.error = cause;
                return task.m(Unit.INSTANCE);
            case 15:
                task = new ErrorHandlerTask(15, completion);
                task.error = cause;
                return task.m(Unit.INSTANCE);
            case 16:
                task = new ErrorHandlerTask(16, completion);
                task.error = cause;
                return task.m(Unit.INSTANCE);
            case 17:
                task = new ErrorHandlerTask(17, completion);
                task.error = cause;
                return task.m(Unit.INSTANCE);
            case 18:
                task = new ErrorHandlerTask(18, completion);
                task.error = cause;
                return task.m(Unit.INSTANCE);
            case 19:
                task = new ErrorHandlerTask(19, completion);
                task.error = cause;
                return task.m(Unit.INSTANCE);
            case 20:
                task = new ErrorHandlerTask(20, completion);
                task.error = cause;
                return task.m(Unit.INSTANCE);
            case 21:
                task = new ErrorHandlerTask(21, completion);
                task.error = cause;
                return task.m(Unit.INSTANCE);
            case 22:
                task = new ErrorHandlerTask(22, completion);
                task.error = cause;
                return task.m(Unit.INSTANCE);
            case 3:
                task = new ErrorHandlerTask(3, completion);
                task.error = cause;
                return task.m(Unit.INSTANCE);
            case 1:
                task = new ErrorHandlerTask(1, completion);
                task.error = cause;
                return task.m(Unit.INSTANCE);
            case 2:
                task = new ErrorHandlerTask(2, completion);
                task.error = cause;
                return task.m(Unit.INSTANCE);
            case 0:
                task = new ErrorHandlerTask(0, completion);
                task.error = cause;
                return task.m(Unit.INSTANCE);
            case 4:
                task = new ErrorHandlerTask(4, completion);
                task.error = cause;
                return task.m(Unit.INSTANCE);
            case 5:
                task = new ErrorHandlerTask(5, completion);
                task.error = cause;
                return task.m(Unit.INSTANCE);
            case 6:
                task = new ErrorHandlerTask(6, completion);
                task.error = cause;
                return task.m(Unit.INSTANCE);
            case 7:
                task = new ErrorHandlerTask(7, completion);
                task.error = cause;
                return task.m(Unit.INSTANCE);
            case 8:
                task = new ErrorHandlerTask(8, completion);
                task.error = cause;
                return task.m(Unit.INSTANCE);
            default:
                task = new ErrorHandlerTask(23, completion);
                task.error = cause;
                return task.m(Unit.INSTANCE);
        }
    }

    /**
     * Function3 entry point; every index takes the same path, casting the three arguments and
     * calling restart, so an argument of the wrong type fails with ClassCastException before any
     * handler runs.
     */
    @Override
    public final Object invoke(Object collector, Object cause, Object completion) {
        switch (caseIndex) {
            case 9:
                return restart((FlowCollector)collector, (Throwable)cause, (Continuation)completion);
            case 10:
                return restart((FlowCollector)collector, (Throwable)cause, (Continuation)completion);
            case 11:
                return restart((FlowCollector)collector, (Throwable)cause, (Continuation)completion);
            case 12:
                return restart((FlowCollector)collector, (Throwable)cause, (Continuation)completion);
            case 13:
                return restart((FlowCollector)collector, (Throwable)cause, (Continuation)completion);
            case 14:
                return restart((FlowCollector)collector, (Throwable)cause, (Continuation)completion);
            case 15:
                return restart((FlowCollector)collector, (Throwable)cause, (Continuation)completion);
            case 16:
                return restart((FlowCollector)collector, (Throwable)cause, (Continuation)completion);
            case 17:
                return restart((FlowCollector)collector, (Throwable)cause, (Continuation)completion);
            case 18:
                return restart((FlowCollector)collector, (Throwable)cause, (Continuation)completion);
            case 19:
                return restart((FlowCollector)collector, (Throwable)cause, (Continuation)completion);
            case 20:
                return restart((FlowCollector)collector, (Throwable)cause, (Continuation)completion);
            case 21:
                return restart((FlowCollector)collector, (Throwable)cause, (Continuation)completion);
            case 22:
                return restart((FlowCollector)collector, (Throwable)cause, (Continuation)completion);
            case 3:
                return restart((FlowCollector)collector, (Throwable)cause, (Continuation)completion);
            case 1:
                return restart((FlowCollector)collector, (Throwable)cause, (Continuation)completion);
            case 2:
                return restart((FlowCollector)collector, (Throwable)cause, (Continuation)completion);
            case 0:
                return restart((FlowCollector)collector, (Throwable)cause, (Continuation)completion);
            case 4:
                return restart((FlowCollector)collector, (Throwable)cause, (Continuation)completion);
            case 5:
                return restart((FlowCollector)collector, (Throwable)cause, (Continuation)completion);
            case 6:
                return restart((FlowCollector)collector, (Throwable)cause, (Continuation)completion);
            case 7:
                return restart((FlowCollector)collector, (Throwable)cause, (Continuation)completion);
            case 8:
                return restart((FlowCollector)collector, (Throwable)cause, (Continuation)completion);
            default:
                return restart((FlowCollector)collector, (Throwable)cause, (Continuation)completion);
        }
    }
}
