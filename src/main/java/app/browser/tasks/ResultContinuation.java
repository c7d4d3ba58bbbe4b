package app.browser.tasks;

import ti.Continuation2;
import vi.c_2;

public final class ResultContinuation extends c_2 {
    public MediaCacheScanner completion;

    public ResultContinuation(MediaCacheScanner mediaCacheScanner, Continuation2 continuation2) {
        super(continuation2);
        this.scanner = mediaCacheScanner;
    }

    public Object result;

    public int label;

    public final MediaCacheScanner scanner;

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resumption, so refreshCache can continue from
        // label rather than restart.
        this.label |= Integer.MIN_VALUE;
        return this.scanner.refreshCache(this);
    }
}
