/*
 * Holds the suspended state of the fragment's storage stats load. On resume it stores the result,
 * flags the label and calls loadStorageStats again with itself, so that method can continue from
 * where it stopped.
 */
package app.file.category;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FileLoadContinuation extends ContinuationImpl {
    /**
     * Holds the value handed in on resume, for loadStorageStats to read when it continues.
     */
    public Object result;
    public int label;
    /**
     * The fragment passed back to loadStorageStats on each resume.
     */
    public final FileCategoryFragment continuationOwner;
    public FileCategoryFragment owner;

    public FileLoadContinuation(FileCategoryFragment owner, Continuation completion) {
        super(completion);
        this.continuationOwner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks that the suspended call is being resumed.
        this.label = this.label | Integer.MIN_VALUE;
        return FileCategoryFragment.loadStorageStats(this.continuationOwner, this);
    }
}
