/*
 * Removes a saved download. It finds the record by URL and file name and deletes the record first.
 * It then deletes the file, or, for m3u8 sources, the m3u8 rows and the parent directory of the
 * stored path. The media scanner is then pointed at the old path so the media store can drop it,
 * and BillingViewModel receives, on the main thread, whether deletion succeeded. If no record is
 * found, nothing happens.
 */
package app.download2

import android.media.MediaScannerConnection
import app.work.constraints2.AppContext
import com.ai.king.browser.db.BrowserDB
import app.util.FileUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

object FileScanTask {
    suspend fun run(url: String, fileName: String) {
        val db = BrowserDB.AUTO_MIGRATION_2
        val task = db.database().downloadRepository().getTaskByUrlAndFileName(url, fileName)
        if (task != null) {
            db.database().downloadRepository().delete(task)
            val deleted: Boolean
            if (task.source == "m3u8") {
                // m3u8 downloads remove the whole parent directory
                db.database().m3u8DownloadDao().deleteByUrlAndFileName(url, fileName)
                deleted = FileUtil.deleteDirectory(File(task.coverUrl).parentFile)
            } else {
                deleted = FileUtil.deleteFile(task.coverUrl)
            }
            MediaScannerConnection.scanFile(
                AppContext.context(),
                arrayOf(task.coverUrl),
                null,
                MediaScanListener2(0)
            )
            withContext(Dispatchers.Main) {
                BillingViewModel(deleted)
            }
        }
    }
}
