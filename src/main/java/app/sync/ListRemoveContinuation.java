package app.sync;

import java.util.ArrayList;

public final class ListRemoveContinuation extends vi.c_2 {
    public final SyncManager owner;
    public int label;
    public long timestamp;
    public ArrayList items;
    public Object result;
    public SyncManager cachedOwner;

    public ListRemoveContinuation(SyncManager syncManager, ti.f_2 continuation) {
        super(continuation);
        this.owner = syncManager;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        // syncSearchHistory is static, so the owner is passed in explicitly; the sign bit marks
        // this as a resume.
        this.label |= Integer.MIN_VALUE;
        return SyncManager.syncSearchHistory(this.owner, this);
    }
}
