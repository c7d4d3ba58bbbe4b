/*
 * Coroutine body that reports the total size from GarbageManager.apkCacheRemover to the garbage
 * screen via addScannedSize.
 */
package app.garbage.scan;

import app.apkcache.ApkCacheRemover;
import com.ai.king.browser.ui.garbage.ui.GarbageActivity;
import com.facebook.login.v_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ShowTotalSizeTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public ShowTotalSizeTask(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ShowTotalSizeTask(continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowTotalSizeTask) create((CoroutineScope)p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object object = CoroutineSingletons.COROUTINE_SUSPENDED;
        v_2.J(result);

        ScanListener activity = GarbageManager.activity;
        // With no listener, nothing is reported and null is returned instead of Unit.
        if (activity != null) {
            // Stays 0 when no remover is set, so the screen still gets a value. With a remover
            // whose getTotalSize returns 8192, the call is addScannedSize(8192).
            long totalSize = 0;
            // Read into a local once so the null check and the getTotalSize call use the same
            // object.
            ApkCacheRemover remover = GarbageManager.apkCacheRemover;
            if (remover != null) {
                totalSize = remover.getTotalSize();
            }
            ((GarbageActivity) activity).addScannedSize(totalSize);

            return Unit.INSTANCE;
        }
        return null;
    }
}
