/*
 * Starts a quick scan inside a given coroutine scope. It records the listener and the SCANNING
 * state in GarbageManager and shows the results dialog on the main thread. It then runs the normal
 * scan and the trash cleanup side by side and suspends until both finish. ScanCoroutine wraps this
 * as a plain two-argument function, so it can be started with a scope and a continuation.
 */
package app.garbage.scan

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.scanCoroutine(owner: ScanListener) {
    GarbageManager.owner = owner
    GarbageManager.state = ScanState.SCANNING

    // The dialog task completes before either job is launched.
    withContext(Dispatchers.Main) {
        ShowResultsDialogTask(owner, null).invokeSuspend(Unit)
    }

    val children = ArrayList<Job>()
    val jobNormal = launch {
        scanLauncher()
    }
    val jobTrash = launch {
        trashCleanupCoroutine(owner)
    }

    children.add(jobNormal)
    children.add(jobTrash)

    // Both jobs are children of the receiving scope, so cancelling that scope cancels them as
    // well.
    joinAll(*children.toTypedArray())
}

/** The quick scan as a coroutine block, the way ScanStarter hands it to CoroutineLauncher. */
class ScanCoroutine(
    private val owner: ScanListener,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?
) : Function2<CoroutineScope, Continuation<Any?>, Any?> {
    /**
     * Returns the scan's result if it finishes without suspending; otherwise it returns the
     * suspension marker and resumes completion later.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? =
        (suspend { scope.scanCoroutine(owner) }).startCoroutineUninterceptedOrReturn(completion)
}
