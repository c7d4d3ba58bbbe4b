/*
 * Carries the state of a suspended MediaCacheScanner.refreshCache call. invokeSuspend stores the
 * resumed value in result, sets the sign bit of label, and calls refreshCache again with this same
 * continuation.
 */
package app.browser.tasks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public MediaCacheScanner completion;

    public ResultContinuation(MediaCacheScanner mediaCacheScanner, Continuation continuation2) {
        super(continuation2);
        this.scanner = mediaCacheScanner;
    }

    public Object result;

    public int label;

    public final MediaCacheScanner scanner;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.scanner.refreshCache(this);
    }
}
