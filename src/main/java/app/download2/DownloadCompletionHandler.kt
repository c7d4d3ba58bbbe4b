/*
 * Finishes one segment batch of a playlist download. It drops the task from the service's running
 * map and settles its status, then reports a final state, cleans up after the last segment or
 * starts the next batch. The three Ref.IntRef counters are read at call time, so they show
 * whatever other holders of the same refs have written.
 */
package app.download2

import android.media.MediaScannerConnection
import com.ai.king.browser.download.DownloadService
import app.work.constraints2.AppContext as AppUtils
import util.ViewUtils as ChainCleaner
import app.download.ReaderSettings as DownloadTask
import app.download.TaskRecord2 as M3u8Info
import app.util.FileUtil
import kotlinx.coroutines.launch
import com.liulishuo.okdownload.DownloadContext
import com.liulishuo.okdownload.SpeedCalculator as DownloadListener
import app.workdb.ActivityNavigator
import util.AppScope
import java.io.File
import kotlin.jvm.internal.Ref

class DownloadCompletionHandler(
    val manager: M3u8Downloader,
    val info: M3u8Info,
    val item: DownloadTask,
    val downloadId: Int,
    val extension: String,
    val listener: DownloadListener,
    val folder: File,
    val startValue: Ref.IntRef,
    private val endValue: Ref.IntRef,
    private val currentValue: Ref.IntRef,
    private val fileName: String,
) {
    /** The batch of segments ended: DownloadListener2 calls this once its count reaches zero. */
    fun onComplete(context: DownloadContext) {
        val task = item
        DownloadService.tasks.remove(downloadId)
        // Status 2 with startValue unequal to endValue is changed to 3 and saved before the
        // branches below, so it then takes the status-3 path; for example, start 4 and end 10 lead
        // there.
        if (task.status == 2) {
            if (startValue.element != endValue.element) {
                task.status = 3
                manager.updateTask(task, info)
            }
        }
        if (task.status == 3) {
            // Notifications and the list refresh happen only for the .ts extension, but the task
            // update coroutine runs for every extension.
            if (extension == ".ts") {
                DownloadNotifications.cancel(downloadId)
                DownloadNotifications.notifyState(task, 3)
                if (DownloadService.active) {
                    ActivityNavigator.refreshList(true)
                }
            }
            AppScope.launch { UpdateTaskCoroutine(task).run(this) }
        } else if (task.status == 9) {
            if (extension == ".ts") {
                DownloadNotifications.cancel(downloadId)
                DownloadNotifications.notifyState(task, 9)
                if (DownloadService.active) {
                    ActivityNavigator.refreshList(true)
                }
                ChainCleaner.newScope().launch { RefreshCoroutine().run(this) }
            }
            AppScope.launch { UpdateTaskCoroutine(task).run(this) }
        } else if (currentValue.element == endValue.element) {
            if (info.doneCount == info.totalCount) {
                if (DownloadService.active) {
                    ActivityNavigator.refreshList(true)
                }
                MediaScannerConnection.scanFile(
                    AppUtils.getAppContext(),
                    arrayOf(info.dirPath), null
                ) { _, _ ->
                }
                FileUtil.delete(File(info.dirPath, "m3u8.list"))
                FileUtil.delete(File(info.dirPath, "audioList.list"))
                FileUtil.delete(File(info.dirPath, "subtitleList.list"))
            }
        } else {
            // The counters still differ, so the next batch is requested through continueDownload,
            // with fileName and extension passed along.
            AppScope.launch { SaveTaskCoroutine(manager, info, task, fileName, extension).save(this) }
        }
    }
}
