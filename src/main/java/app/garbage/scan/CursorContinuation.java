/*
 * Keeps the state of a suspended GarbageManager.processCursor call: the resumed value, the resume
 * label and the cursor.
 */
package app.garbage.scan;

import android.database.Cursor;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CursorContinuation extends ContinuationImpl {
    public Object result;
    public int labelState;
    public Cursor cursor;

    public final GarbageManager owner;

    public CursorContinuation(GarbageManager owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    // Stores the resumed result and re-enters the suspend function.
    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // -Integer.MIN_VALUE overflows to Integer.MIN_VALUE, so this sets only the sign bit and
        // keeps the low bits of the label.
        this.labelState |= -Integer.MIN_VALUE;
        return owner.processCursor(false, this);
    }
}
