package app.sync;

public final class GroupFetchContinuation extends vi.c_2 {
    public Object result;
    public final SyncManager owner;
    public int label;
    public SyncManager cachedOwner;

    public GroupFetchContinuation(SyncManager syncManager, ti.f_2 continuation) {
        super(continuation);
        this.owner = syncManager;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resume, so fetchBookmarks picks up label and result
        // from here.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchBookmarks(0L, 0, null, this);
    }
}
