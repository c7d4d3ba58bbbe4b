/*
 * Coroutine body that reports the size held in the summary entry of GarbageManager.cacheRoot to
 * the garbage screen through addScannedSize.
 */
package app.garbage.scan;

import app.apkcache.CacheSummary;
import app.apkcache.CacheRoot;
import com.ai.king.browser.ui.garbage.ui.GarbageActivity;
import com.facebook.login.v_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ShowCacheSizeTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public ShowCacheSizeTask(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ShowCacheSizeTask(continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowCacheSizeTask) create((CoroutineScope)p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object object = CoroutineSingletons.COROUTINE_SUSPENDED;
        v_2.J(result);

        ScanListener activity = GarbageManager.activity;
        // With no listener, the body does nothing and returns null rather than Unit.
        if (activity != null) {

            // Falls back to 0 when cacheRoot or its entry is missing, so a root without a summary
            // still reports a size. For example, a null entry sends 0, while an entry of size 2048
            // sends 2048.
            long size = 0;
            // The shared root is read once into a local so both null checks see the same object.
            CacheRoot root = GarbageManager.cacheRoot;
            if (root != null) {
                CacheSummary cacheEntry = root.entry;
                if (cacheEntry != null) {
                    size = cacheEntry.size;
                }
            }
            ((GarbageActivity) activity).addScannedSize(size);

            return Unit.INSTANCE;
        }
        return null;
    }
}
