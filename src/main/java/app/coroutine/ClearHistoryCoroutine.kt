/*
 * Runs a ClearAndRescanTask for the owner callback on the IO dispatcher. It matches
 * ClearDataCoroutine except for the task it hands to CoroutineLauncher.
 */
package app.coroutine

import app.garbage.scan.ClearAndRescanTask
import app.garbage.scan.ScanCallback
import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class ClearHistoryCoroutine(
    private val owner: ScanCallback
) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        CoroutineLauncher.runWithContext(
            Dispatchers.IO,
            ClearAndRescanTask(owner, null)
        )
    }
}
