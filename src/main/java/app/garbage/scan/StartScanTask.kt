/*
 * Starts a garbage scan: it registers the listener and scanning state, shows a dialog on the main
 * thread, and records the scan time. It then flags whether RAM cleaning is due and runs trash
 * refresh and the scan pipeline in parallel. StartScanTask wraps this as a coroutine block.
 */
package app.garbage.scan

import app.config.KvStore
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

suspend fun CoroutineScope.startScanTask(activity: ScanListener) {
    // The walk and the completion calls read this shared state, so it is set before any child work
    // starts.
    GarbageManager.activity = activity
    GarbageManager.state = ScanState.SCANNING
    withContext(Dispatchers.Main) {
        ShowDialogTask(activity, null).invokeSuspend(Unit)
    }
    KvStore.enabled
    val now = System.currentTimeMillis()
    KvStore.put(now, "LAST_SCANNING_TIME")

    val lastCleanRamTime = KvStore.getLong("LAST_CLEAN_RAM_TIME", 0)
    // More than 60 minutes must pass: a last clean 90 minutes ago gives 5,400,000 ms against
    // 3,600,000, so cleaning is due. The default of 0 makes it due on first run.
    val needCleanRam = (System.currentTimeMillis() - lastCleanRamTime) > TimeUnit.MINUTES.toMillis(60)
    GarbageManager.cleanRamDue = needCleanRam

    // Both jobs start together, and the function returns only after both finish.
    listOf(
        launch { refreshTrash() },
        launch { scanPipeline(activity) }
    ).joinAll()
}

/** The full scan as a coroutine block, the way ClearAndRescanTask hands it to CoroutineLauncher. */
class StartScanTask(
    private val activity: ScanListener,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?
) : Function2<CoroutineScope, Continuation<Any?>, Any?> {
    /**
     * Starts the block on the caller's thread with the given continuation and returns its result
     * or the suspended marker; the constructor's continuation is ignored.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? =
        (suspend { scope.startScanTask(activity) }).startCoroutineUninterceptedOrReturn(completion)
}
