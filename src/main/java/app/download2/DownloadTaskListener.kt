/*
 * Listens to one block of a task. It feeds newly downloaded bytes into a speed calculator and
 * pushes speed updates through M3u8Downloader about once a second. When the task ends without
 * completing, it deletes the partial file from the temp directory. Connect, retry and start events
 * do nothing.
 */
package app.download2

import app.download.ReaderSettings
import app.download.TaskRecord2
import com.liulishuo.okdownload.core.listener.DownloadListener1 as DownloadListenerAdapter
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator as SpeedInfo
import com.liulishuo.okdownload.core.cause.EndCause as ErrorCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause as ResponseInfo2
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist.Listener1Model as TaskRecord
import app.util.FileUtil
import java.io.File

class DownloadTaskListener(
    private val tempDir: File,
    private val blockIndex: Int,
    private val speedInfo: SpeedInfo,
    private val sizeHandler: M3u8Downloader,
    private val callback: ReaderSettings,
    private val refreshCallback: TaskRecord2
) : DownloadListenerAdapter() {

    override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
    }

    override fun progress(task: DownloadTask, sum: Long, totalLength: Long) {
        //计算每秒的下载速度
        val bak = task.blockBytes?.get(blockIndex) ?: 0L
        speedInfo.addBytes(sum - bak)
        val currentTimeMillis = System.currentTimeMillis()
        // sizeHandler.totalBytes holds the time of the last report, not a byte count, so updates
        // go out only after a gap of more than 1000 ms.
        if (currentTimeMillis - sizeHandler.totalBytes > 1000) {
            callback.language = speedInfo.speed()
            callback.summary = speedInfo.averageSpeed()
            callback.status = 2
            M3u8Downloader.startDownload(callback, refreshCallback)
            sizeHandler.totalBytes = currentTimeMillis
        }
        task.updateBlockProgress(blockIndex, sum)
    }

    override fun retry(task: DownloadTask, cause: ResponseInfo2) {
    }

    override fun taskEnd(task: DownloadTask, cause: ErrorCause, e: Exception?, taskRecord: TaskRecord) {
        if (cause != ErrorCause.COMPLETED) {
            cause.name
            e?.printStackTrace()
            task.record.fileName?.let {
                // The file is looked up in tempDir by the record's file name, not at the task's
                // own file path.
                val file = File(tempDir.absolutePath, it)
                if (file.exists()) {
                    FileUtil.deleteFile(file)
                }
            }
        }
    }

    override fun taskStart(task: DownloadTask, sum: TaskRecord) {
    }
}
