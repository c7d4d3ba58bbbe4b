/*
 * Continuation state for a suspending resolve call on AdResultOwner. On resumption it stores the
 * delivered result, flags the state, and calls resolve again with itself, so the owner continues
 * from the recorded state.
 */
package app.ads;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AdSlotContinuation extends ContinuationImpl {
    public AdResultOwner capturedOwner;
    public Object result;
    /**
     * state carries the resume label that resolve reads; invokeSuspend only adds the high bit and
     * keeps the other bits.
     */
    public int state;
    public final AdResultOwner owner;

    public AdSlotContinuation(AdResultOwner adResultOwner, Continuation continuation) {
        super(continuation);
        this.owner = adResultOwner;
    }

    @Override // vi.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // high bit marks this call as a resumption
        this.state |= Integer.MIN_VALUE;
        return this.owner.resolve(null, this);
    }
}
