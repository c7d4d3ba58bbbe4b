/*
 * Paces the trash part of a scan. It waits a quarter of GarbageManager.trashDelay before each of
 * three main-thread UI steps and once more after them, then decides whether to rescan. A rescan
 * runs the progress ticker on the IO dispatcher; otherwise it waits two seconds and reports
 * completion straight away.
 */
package app.garbage.scan

import app.config.KvStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.trashCleanupCoroutine(owner: ScanListener) {
    // With a trashDelay of 4000, each wait is 1000 and the four waits total 4000; any remainder of
    // the division is dropped.
    val waitTime = GarbageManager.trashDelay / 4

    delay(waitTime)
    withContext(Dispatchers.Main) {
        ShowPromptTask(owner, null).invokeSuspend(Unit)
    }

    delay(waitTime)
    withContext(Dispatchers.Main) {
        GarbageUiRefresher(null).invokeSuspend(Unit)
    }

    delay(waitTime)
    withContext(Dispatchers.Main) {
        ShowEmptyStateTask(null).invokeSuspend(Unit)
    }

    delay(waitTime)

    // Defaulting to the current time makes a missing entry count as fresh, so in that case only a
    // null result can force a rescan.
    var timestamp = KvStore.getLong("TRASH_RESULT_AVALIABE_TIMESTAMP", System.currentTimeMillis())
    // True when the stored timestamp is more than 60000 ms old or any of the five results is null.
    val needRescan =
        System.currentTimeMillis() - timestamp > 60__000 ||
        GarbageManager.resultOne == null ||
        GarbageManager.resultTwo == null ||
        GarbageManager.resultThree == null ||
        GarbageManager.resultFour == null ||
        GarbageManager.resultFive == null

    if (needRescan) {
        withContext(Dispatchers.IO) {
            // The argument evaluates to 3000.
            scanProgressTicker(60000.toLong() / 20.toLong())
        }
    } else {
        delay(2.toLong() * 1000.toLong())
        withContext(Dispatchers.Main) {
            notifyScanCompletedNow()
        }
    }
}
