/*
 * Keeps the locals of a suspended GarbageManager.scanFiles call (the context, two AppInfo values,
 * the iterator, the list and the manager) and re-enters scanFiles with itself on resume.
 */
package app.garbage.scan;

import android.content.Context;
import app.apkcache.AppInfo;
import java.util.Iterator;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ScanFilesContinuation extends ContinuationImpl {
    public Object temp;
    public int labelState;
    public Context context;
    public AppInfo root;
    public AppInfo current;
    public Iterator iterator;
    public List list;
    public GarbageManager manager;

    public final GarbageManager owner;

    public ScanFilesContinuation(GarbageManager owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    // Stores the resumed result and re-enters the suspend function.
    @Override
    public final Object invokeSuspend(Object object) {
        // Unlike the other continuations here, this one puts the resumed value into a field named
        // temp.
        this.temp = object;
        this.labelState |= -Integer.MIN_VALUE;
        return owner.scanFiles(null, null, this);
    }
}
