package app.download2

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import java.io.File

/** Bytes written so far and the whole length of one OkDownload task. */
class TaskProgress(val downloaded: Long, val total: Long) {
    fun downloaded(): Long = downloaded

    fun total(): Long = total
}

/** The names of one task's file: [name] and [fileName] are both the file name (null while unknown). */
class TaskFileName(val name: String?) {
    val fileName: String?
        get() = name
}

/** The task's identity as the download records store it. */
class TaskMeta(val id: Int?)

/** What the download code keeps of a task's breakpoint: its title (file name) and a reset to start over. */
class TaskBreakpoint(private val task: DownloadTask) {
    val title: String?
        get() = task.filename

    /** Forgets what was downloaded, so that the next start begins at byte 0. */
    fun reset() {
        OkDownload.with().breakpointStore().remove(task.id)
    }
}

/** The file name of the task, as `task.fileInfo.name`. */
val DownloadTask.fileInfo: TaskFileName
    get() = TaskFileName(filename)

/** The file name of the task, as `task.record.fileName`. */
val DownloadTask.record: TaskFileName
    get() = TaskFileName(filename)

val DownloadTask.meta: TaskMeta
    get() = TaskMeta(id)

/** The folder the task saves into. */
val DownloadTask.fileUri: File
    get() = parentFile

/** Bytes done and total length from the task's breakpoint info, or null before it connected. */
fun DownloadTask.progressInfo(): TaskProgress? = info?.let { TaskProgress(it.totalOffset, it.totalLength) }

/** The task's breakpoint, or null when OkDownload holds none for it. */
fun DownloadTask.getProgressInfo(): TaskBreakpoint? = if (info != null) TaskBreakpoint(this) else null

/** Tag key under which a task keeps the bytes last reported for each of its blocks. */
private const val BLOCK_BYTES_TAG = 0x0b10c

/** Bytes last reported per block index (see [updateBlockProgress]), or null before the first report. */
@Suppress("UNCHECKED_CAST")
val DownloadTask.blockBytes: MutableMap<Int, Long>?
    get() = getTag(BLOCK_BYTES_TAG) as MutableMap<Int, Long>?

/** Stores [bytes] as the last reported count of block [blockIndex], so that the next report can take the difference. */
fun DownloadTask.updateBlockProgress(blockIndex: Int, bytes: Long) {
    synchronized(this) {
        val map = blockBytes ?: HashMap<Int, Long>().also { addTag(BLOCK_BYTES_TAG, it) }
        map[blockIndex] = bytes
    }
}

/** Counts [bytes] more into this speed calculator (OkDownload's `downloading`). */
fun com.liulishuo.okdownload.SpeedCalculator.addBytes(bytes: Long) = downloading(bytes)
