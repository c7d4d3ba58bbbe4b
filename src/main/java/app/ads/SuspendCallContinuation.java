/*
 * Keeps the saved locals and the resume result for loadAds between suspensions. On resume it
 * records the result, sets the sign bit of flags and re-enters loadAds with itself as the
 * continuation.
 */
package app.ads;

import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for {@link AdRequestLoader#loadAds}. */
public final class SuspendCallContinuation extends ContinuationImpl {
    public Object result;
    public int flags;
    public ArrayList list;
    public LongSparseArray sparse;
    public List items;
    public final AdRequestLoader owner;

    public SuspendCallContinuation(AdRequestLoader owner, Continuation continuation2) {
        super(continuation2);
        this.owner = owner;
    }

    @Nullable
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Or-ing in Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of flags as
        // they were.
        this.flags |= Integer.MIN_VALUE;
        return owner.loadAds(null, null, this);
    }
}
