package app.sync;

public final class ItemFetchContinuation extends vi.c_2 {
    public SyncManager cachedOwner;
    public Object result;
    public final SyncManager owner;
    public int label;

    public ItemFetchContinuation(SyncManager syncManager, ti.f_2 continuation) {
        super(continuation);
        this.owner = syncManager;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resume; uploadBookmarks then reads its state from
        // here.
        this.label |= Integer.MIN_VALUE;
        return this.owner.uploadBookmarks(0L, 0, this);
    }
}
