/*
 * Coroutine frame for the static SyncManager.syncWebHistory: it holds the manager, the state
 * label, the resumed result, and a time value and list that must outlive each suspension.
 */
package app.sync;

import java.util.ArrayList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListClearContinuation extends ContinuationImpl {
    public final SyncManager owner;
    public int label;
    public long timestamp;
    public ArrayList items;
    public Object result;
    public SyncManager cachedOwner;

    public ListClearContinuation(SyncManager syncManager, Continuation continuation) {
        super(continuation);
        this.owner = syncManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells syncWebHistory it is being resumed with this frame.
        this.label |= Integer.MIN_VALUE;
        return SyncManager.syncWebHistory(this.owner, this);
    }
}
