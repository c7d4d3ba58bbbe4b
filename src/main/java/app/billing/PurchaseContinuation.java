/*
 * Resume state for HideRunnable.hide: it stores the resumed value and calls hide again with itself
 * as the continuation.
 */
package app.billing;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PurchaseContinuation extends ContinuationImpl {
    public HideRunnable helper;
    public final HideRunnable owner;
    public Object result;
    public int label;

    public PurchaseContinuation(HideRunnable hideRunnable, Continuation continuation) {
        super(continuation);
        this.owner = hideRunnable;
    }

    @Override // coroutines.jvm.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before hide is re-entered and leaves the lower bits
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.owner.hide(null, this);
    }
}
