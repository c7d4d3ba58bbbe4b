/*
 * Coroutine frame for UserInfoCollector's emit: it holds the collector, the label and the resumed
 * result, and resuming calls emit again with this frame.
 */
package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for resuming UserInfoCollector.a.
public final class SuspendCallContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final UserInfoCollector owner;

    public SuspendCallContinuation(UserInfoCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption of this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
