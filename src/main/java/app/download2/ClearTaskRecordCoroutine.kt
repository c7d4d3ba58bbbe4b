/*
 * Resets a download task's progress info and deletes its stored repository row while holding the
 * service lock, then creates a ScanState on the main thread.
 */
package app.download2

import com.liulishuo.okdownload.DownloadTask
import com.ai.king.browser.db.BrowserDB
import com.ai.king.browser.download.DownloadService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun clearTaskRecord(task: DownloadTask) {
    synchronized(DownloadService.lock) {
        val info = task.getProgressInfo()
        if (info != null) {
            info.reset()
            val fileName = task.record.fileName
            if (fileName != null) {
                BrowserDB.getAggregationGarbageDao().downloadRepository.deleteByUrlAndName(task.url, fileName)
            }
        }
    }
    // This runs after the synchronized block because a suspending call cannot sit inside a
    // critical section.
    withContext(Dispatchers.Main) {
        ScanState()
    }
}
