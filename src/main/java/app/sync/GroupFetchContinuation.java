/*
 * Coroutine frame for SyncManager.fetchBookmarks: between suspensions it holds the manager, the
 * latest resumed result and the state label, and resuming calls fetchBookmarks again with this
 * frame.
 */
package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GroupFetchContinuation extends ContinuationImpl {
    public Object result;
    public final SyncManager owner;
    public int label;
    public SyncManager cachedOwner;

    public GroupFetchContinuation(SyncManager syncManager, Continuation continuation) {
        super(continuation);
        this.owner = syncManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the next call as a resumption of this frame rather than a
        // fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchBookmarks(0L, 0, null, this);
    }
}
