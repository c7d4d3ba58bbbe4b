/*
 * Coroutine body that forwards the size of a captured CacheGroup to the garbage screen through
 * addScannedSize.
 */
package app.garbage.scan;

import com.ai.king.browser.ui.garbage.ui.GarbageActivity;
import com.facebook.login.v_2;
import junk.CacheGroup;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ShowFolderSizeTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Passed along by create to each new instance; its size is read only when a listener exists,
     * so it must be non-null then.
     */
    public final CacheGroup folder;

    public ShowFolderSizeTask(CacheGroup cacheGroup, Continuation continuation) {
        super(2, continuation);
        this.folder = cacheGroup;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ShowFolderSizeTask(this.folder, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowFolderSizeTask) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object object = CoroutineSingletons.COROUTINE_SUSPENDED;
        v_2.J(result);

        ScanListener activity = GarbageManager.activity;
        // When GarbageManager.activity is null, the group is not read and null is returned in
        // place of Unit.
        if (activity != null) {

            // The group size is sent unmodified; for example, a group of size 300 gives
            // addScannedSize(300).
            long size = this.folder.size;
            ((GarbageActivity) activity).addScannedSize(size);

            return Unit.INSTANCE;
        }
        return null;
    }
}
