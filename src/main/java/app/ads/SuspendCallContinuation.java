package app.ads;

import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/** Continuation state for {@link AdRequestLoader#loadAds}. */
public final class SuspendCallContinuation extends vi.c_2 {
    public Object result;
    public int flags;
    public ArrayList list;
    public LongSparseArray sparse;
    public List items;
    public final AdRequestLoader owner;

    public SuspendCallContinuation(AdRequestLoader owner, ti.f_2 continuation2) {
        super(continuation2);
        this.owner = owner;
    }

    @Nullable
    @Override
    public final Object m(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumed call. loadAds is then re-entered with null
        // arguments and this continuation, which holds the result.
        this.flags |= Integer.MIN_VALUE;
        return owner.loadAds(null, null, this);
    }
}
