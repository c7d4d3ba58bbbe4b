package app.topic;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation for ActivityFeedbackBinding.startSuspend: stores the result,
// sets the high bit of label and calls startSuspend again.
public final class StartSuspendContinuation extends ContinuationImpl {
    public final ActivityFeedbackBinding outer;
    public int label;
    public Object result;
    public ActivityFeedbackBinding savedBinding;

    public StartSuspendContinuation(ActivityFeedbackBinding outer, Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    /**
     * The OR keeps the low bits of label, which hold the resume point, and only sets the sign bit.
     */
    @Override public final Object invokeSuspend(Object arg1) {
        this.result = arg1;
        this.label |= Integer.MIN_VALUE;
        return ActivityFeedbackBinding.startSuspend(this.outer, null, this);
    }
}
