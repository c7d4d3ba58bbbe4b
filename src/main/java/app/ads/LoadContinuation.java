/*
 * Carries the suspended state of AdResultOwner.continueLoad: two owner references, the last result
 * and the label that tells continueLoad where to resume.
 */
package app.ads;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public AdResultOwner first;
    public AdResultOwner second;
    public Object result;
    public int label;
    public final AdResultOwner owner;

    public LoadContinuation(AdResultOwner adResultOwner, Continuation continuation) {
        super(continuation);
        this.owner = adResultOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resumption carrying a result, not a fresh
        // start.
        this.label |= Integer.MIN_VALUE;
        return this.owner.continueLoad(this);
    }
}
