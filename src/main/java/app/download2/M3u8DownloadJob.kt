/*
 * Starts or resumes the download of one m3u8 playlist, keyed by its URL and output file name. It
 * keeps two database rows in step: a download-list row from downloadDao and a playlist row from
 * m3u8Dao, each looked up by that pair and created when absent. Files live in a per-URL folder
 * under the download directory. If the output file and m3u8.list are already there, the listed
 * segments go straight to M3u8Downloader. Otherwise both rows are zeroed and saved, and the
 * downloader builds the local playlist from scratch.
 */
package app.download2

import app.download.ReaderSettings
import app.download.TaskRecord2
import app.download.DownloadFile
import com.ai.king.browser.db.BrowserDB
import com.ai.king.browser.download.DownloadService
import java.io.File
import kotlin.coroutines.cancellation.CancellationException

/**
 * requestConfig may be null. Only its url is read, as the playlist row's subtitle, and only when
 * that row is new.
 */
class M3u8DownloadJob(
    private val url: String,
    private val fileName: String,
    private val downloader: M3u8Downloader,
    private val requestConfig: DownloadFile?
) {
    
    suspend fun run() {
        try {
            // The resume check below only finds earlier files if this path comes out the same when
            // the same URL is run again.
            val downloadDir = DownloadService.downloadDir + File.separator + "m3u8" + File.separator + HashUtils.hash(url)
            val dir = File(downloadDir)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            
            val db = BrowserDB.Companion
            var taskRecord = db.getInstance().downloadDao().find(url, fileName)
            
            // Create or get TaskRecord
            if (taskRecord == null) {
                taskRecord = ReaderSettings().apply {
                    title = this@M3u8DownloadJob.url
                    subtitle = this@M3u8DownloadJob.fileName
                    source = "m3u8"
                    progress = 0
                    position = System.currentTimeMillis()
                    coverUrl = File(downloadDir, this@M3u8DownloadJob.fileName).path
                    
                    // Put the task before the lowest index, or after the highest one
                    val minIndex = db.getInstance().downloadDao().minIndex()
                    // For example, a smallest index of 5 gives 4 and 0 gives 1. A smallest index
                    // of 1, or a negative one, gives the largest index plus 1, so 8 when the
                    // largest is 7.
                    this.index = when {
                        minIndex == 0 -> 1
                        minIndex > 1 -> minIndex - 1
                        else -> db.getInstance().downloadDao().maxIndex() + 1
                    }
                }
            }
            
            // Prepare file lists
            val m3u8List = File(downloadDir, "m3u8.list")
            val audioList = File(downloadDir, "audioList.list")
            val subtitleList = File(downloadDir, "subtitleList.list")
            
            // Create or get TaskRecord2
            var taskRecord2 = db.getInstance().m3u8Dao().find(url, fileName)
            if (taskRecord2 == null) {
                taskRecord2 = TaskRecord2().apply {
                    name = this@M3u8DownloadJob.url
                    subtitle = requestConfig?.url
                    title = fileName
                    path = AppConstants.pathByUrl.get(this@M3u8DownloadJob.url) ?: ""
                    this.url = downloadDir
                    createTime = 0
                    updateTime = 0
                    retryCount = 0
                    state = 0
                }
            }
            
            // For a record created above, subtitle holds fileName, so this points at the output
            // file inside the task folder.
            val subtitleFile = File(downloadDir, taskRecord.subtitle)
            
            // Resume when the playlist file and m3u8.list are already on disk
            if (subtitleFile.exists() && m3u8List.exists()) {
                // Reset the counters and go on with the listed segments
                taskRecord2.createTime = 0
                // Unlike the fresh-start branch, retryCount is kept here, and the download row is
                // neither zeroed nor saved.
                taskRecord2.updateTime = 0
                taskRecord2.state = 0
                db.getInstance().m3u8Dao().save(taskRecord2)
                
                // Download segments
                downloader.downloadSegments(
                    taskRecord2,
                    taskRecord,
                    "m3u8.list",
                    ".ts",
                    alreadyCounted = false
                )
                
                // Lists run one after another: video first, then audio and subtitle lists only
                // when their list files exist. Each list has its own segment suffix.
                if (audioList.exists()) {
                    downloader.downloadSegments(
                        taskRecord2,
                        taskRecord,
                        "audioList.list",
                        ".ts_a",
                        alreadyCounted = false
                    )
                }
                
                if (subtitleList.exists()) {
                    downloader.downloadSegments(
                        taskRecord2,
                        taskRecord,
                        "subtitleList.list",
                        ".ts_s",
                        alreadyCounted = false
                    )
                }
            } else {
                // Reset for new download
                taskRecord2.apply {
                    createTime = 0
                    updateTime = 0
                    retryCount = 0
                    state = 0
                }
                taskRecord.apply {
                    count = 0
                    progress = 0
                }
                
                // Both rows are saved before the id lookups, since findId searches by the stored
                // title and subtitle.
                db.getInstance().downloadDao().save(taskRecord)
                db.getInstance().m3u8Dao().save(taskRecord2)
                
                val pos = db.getInstance().downloadDao().findId(taskRecord.title, taskRecord.subtitle)
                // The download row's id goes into mode and the playlist row's id into priority.
                // These values reach prepareLocalPlaylist on the objects themselves.
                taskRecord.mode = pos
                
                val priority = db.getInstance().m3u8Dao().findId(taskRecord.title, taskRecord.subtitle)
                taskRecord2.priority = priority
                
                // Prepare and download
                downloader.prepareLocalPlaylist(downloadDir, taskRecord2, taskRecord)
            }
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation working; the Exception catch below would
            // otherwise absorb it.
            throw e
        } catch (e: Exception) {
            // Errors are reported here and not passed on
            e.printStackTrace()
        }
    }
}
