/*
 * Holds the locals that GarbageManager.loadGarbage keeps across a suspension, such as the stack,
 * the path and folder lists, the current scan result, the package name and the byte counters, plus
 * the resumed value and state label. Resuming re-enters loadGarbage with this object.
 */
package app.garbage.scan;

import app.apkcache.AppInfo;
import junk.CacheGroup;
import java.io.Serializable;
import java.util.List;
import java.util.Stack;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GarbageLoadContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public boolean recursive;
    public GarbageManager manager;
    public Serializable key;
    public Stack stack;
    public List list;
    public long elapsed;
    public String lastPath;
    public Object temp;
    public List paths;
    public ScanResult scanResult;
    public List folders;
    public String packageName;
    public List pending;
    public long bytesScanned;
    public int count;
    public AppInfo appInfo;
    public CacheGroup folderInfo;
    public long startTime;
    public long totalBytes;
    public Object value;
    public Object extra;
    public Object source;

    public final GarbageManager owner;

    public GarbageLoadContinuation(GarbageManager owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    // Stores the resumed result and re-enters the suspend function.
    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // -Integer.MIN_VALUE equals Integer.MIN_VALUE after overflow, so this sets just the sign
        // bit of state without touching the label held in its low bits.
        this.state |= -Integer.MIN_VALUE;
        return owner.loadGarbage(null, false, this);
    }
}
