/*
 * Writes one progress snapshot of a download task into its download-list row, matched by URL and
 * file name: whole percent, current and average speed, bytes so far and a state code.
 */
package app.download2

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator as SpeedInfo
import com.ai.king.browser.db.BrowserDB
import com.ai.king.browser.download.DownloadService

class ProgressUpdateJob(
    private val task: DownloadTask?,
    private val speed: SpeedInfo,
    private val state: Int
) {
    
    suspend fun run() {
        val key = DownloadService.lock
        // The read and write happen under DownloadService.lock. A missing offset, file name or
        // total length ends run without writing anything.
        synchronized(key) {
            task?.let { t ->
                val position = t.info?.totalOffset ?: return
                val taskName = t.filename ?: return
                val total = t.info?.totalLength ?: return
                
                // Percent rounds down, so 512 of 2048 bytes gives 25. A total of 0 gives 0 instead
                // of dividing by zero.
                val progress = if (total == 0L) {
                    0
                } else {
                    ((position * 100) / total).toInt()
                }
                
                val db = BrowserDB.Companion
                
                db.getInstance().downloadDao().updateProgress(
                    progress = progress,
                    name = t.url,
                    title = taskName,
                    speed = speed.speed(),
                    avgSpeed = speed.averageSpeed(),
                    count = position,
                    state = state
                )
            }
        }
    }
}
