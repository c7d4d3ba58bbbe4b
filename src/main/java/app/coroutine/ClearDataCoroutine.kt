/*
 * Starts a scan off the main thread: the owner callback goes into a ScanStarter that
 * CoroutineLauncher runs on the IO dispatcher.
 */
package app.coroutine

import app.garbage.scan.ScanCallback
import app.garbage.scan.ScanStarter
import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class ClearDataCoroutine(
    private val owner: ScanCallback
) {
    /**
     * The scope parameter is not read, because CoroutineLauncher supplies the context.
     */
    suspend fun invokeSuspend(scope: CoroutineScope) {
        CoroutineLauncher.runWithContext(
            Dispatchers.IO,
            ScanStarter(owner, null)
        )
    }
}
