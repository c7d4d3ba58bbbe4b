/*
 * Keeps the state of a suspended GarbageManager.processFileCursor call, including its cursor,
 * cache objects and flag, and re-enters that method on resume.
 */
package app.garbage.scan;

import android.database.Cursor;
import app.apkcache.ApkCache;
import app.apkcache.CacheEntry;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FileCursorContinuation extends ContinuationImpl {
    public Object result;
    public int labelState;
    public Cursor cursor;
    public GarbageManager manager;
    public ApkCache apkCache;
    public CacheEntry entry;
    public boolean flag;

    public final GarbageManager owner;

    public FileCursorContinuation(GarbageManager owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    // Stores the resumed result and re-enters the suspend function.
    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Negating Integer.MIN_VALUE overflows back to itself, so only the sign bit is ORed in and
        // the low bits of the resume label survive.
        this.labelState |= -Integer.MIN_VALUE;
        return owner.processFileCursor(null, false, this);
    }
}
