/*
 * Deletes the video shown by an open player activity and, on success, announces the deletion and
 * closes the activity. The flow does the file work on Dispatchers.IO and emits at most one Unit.
 * The collector runs in the caller's coroutine context, where it posts a DeleteFileRequest on the
 * event bus and finishes the activity. When nothing is emitted, the activity stays open.
 */
package app.browser.tasks

import android.media.MediaScannerConnection
import analytics.DeleteFileRequest
import app.bookmark.CollectionUtils2
import app.download2.MediaScanListener2
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import app.filetype.MediaType
import app.util.FileUtil
import app.work.constraints2.AppContext
import com.ai.king.browser.db.BrowserDB
import com.ai.king.browser.file.VideoOpenActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.io.File

suspend fun loadVideos(activity: VideoOpenActivity) {
    flow {
        val videoFile = File(activity.videoPath)
        if (videoFile.exists()) {
            val name: String = videoFile.name
            if (name.contains("m3u8")) {
                // A downloaded m3u8 video: drop its download record and files
                val absolutePath = videoFile.absolutePath
                val records = BrowserDB.getInstance().downloadDao().getByFilePath(absolutePath)
                // Only the first matching record is used. Its task row, its file and that file's
                // parent folder are removed, and the plain delete below is skipped.
                val recordDeleted = if (records.isNotEmpty()) {
                    val record = records[0]
                    BrowserDB.getInstance().taskDao().delete(record.url, record.fileName)
                    FileUtil.delete(record.filePath)
                    FileUtil.delete(File(record.filePath).parent)
                    true
                } else {
                    false
                }
                if (recordDeleted) {
                    emit(Unit)
                    return@flow
                }
            }
            // Reached for other names and for m3u8 names with no record. A failed delete emits
            // nothing, so no event is posted.
            if (videoFile.delete()) {
                MediaScannerConnection.scanFile(AppContext.get(), arrayOf(videoFile.absolutePath), null, MediaScanListener2(4))
                emit(Unit)
            }
        }
    }.flowOn(Dispatchers.IO).collect {
        // The request carries a one-item list whose MediaType holds the deleted path.
        val mediaType = MediaType(0)
        mediaType.path = activity.videoPath
        val requestData = CollectionUtils2.mutableListOf(arrayOf(mediaType))
        EventBus.get<Any>(DeleteFileRequest::class.java.name).post(DeleteFileRequest(requestData))
        activity.finish()
    }
}
