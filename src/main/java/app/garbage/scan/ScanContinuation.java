/*
 * Keeps the locals of a suspended GarbageManager.scanApkCache call (the iterator, current path and
 * group, entry and file lists, index and current cache file), along with the resumed value and
 * label.
 */
package app.garbage.scan;

import app.apkcache.CacheFile;
import junk.CacheGroup;
import java.util.ArrayList;
import java.util.Iterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ScanContinuation extends ContinuationImpl {
    public Object result;
    public int labelState;
    public boolean completed;
    public Iterator iterator;
    public String path;
    public CacheGroup entry;
    public GarbageManager manager;
    public ArrayList entries;
    public ArrayList files;
    public int index;
    public CacheFile cacheFile;

    public final GarbageManager owner;

    public ScanContinuation(GarbageManager owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    // Stores the resumed result and re-enters the suspend function.
    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Because -Integer.MIN_VALUE overflows to Integer.MIN_VALUE, this sets only the sign bit,
        // and the label keeps its low bits.
        this.labelState |= -Integer.MIN_VALUE;
        return GarbageManager.scanApkCache(owner, false, this);
    }
}
