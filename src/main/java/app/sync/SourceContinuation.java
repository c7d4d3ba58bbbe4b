/*
 * Coroutine frame for ActionTask's emit: it holds the task, a flow collector, the label and the
 * resumed result, and resuming calls emit again with this frame.
 */
package app.sync;

import app.browser.tasks.ActionTask;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

// Continuation state for resuming ActionTask.a.
public final class SourceContinuation extends ContinuationImpl {
    public final ActionTask owner;
    public FlowCollector flow;
    public int label;
    public Object result;

    public SourceContinuation(ActionTask owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the call as a resumption; the null value is passed alongside this
        // frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
