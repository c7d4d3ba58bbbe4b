/*
 * Holds the resume state of AdResultOwner.loadResult for one owner. invokeSuspend saves the
 * result, sets the top bit of label, and calls loadResult again with this object and false.
 */
package app.ads;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadStateContinuation extends ContinuationImpl {
    public Object result;
    public AdResultOwner owner;
    public int label;
    public final AdResultOwner owner2;

    public LoadStateContinuation(AdResultOwner adResultOwner, Continuation completion) {
        super(completion);
        this.owner2 = adResultOwner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return AdResultOwner.loadResult(this.owner2, false, this);
    }
}
