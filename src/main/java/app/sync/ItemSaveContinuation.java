/*
 * Coroutine frame for SyncManager.uploadWebHistory: between suspensions it holds the manager, the
 * latest resumed result and the state label, and resuming calls uploadWebHistory again with this
 * frame.
 */
package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ItemSaveContinuation extends ContinuationImpl {
    public SyncManager cachedOwner;
    public Object result;
    public final SyncManager owner;
    public int label;

    public ItemSaveContinuation(SyncManager syncManager, Continuation continuation) {
        super(continuation);
        this.owner = syncManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the next call as a resumption of this frame rather than a
        // fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.uploadWebHistory(0L, 0, this);
    }
}
