/*
 * Produces a download file name that clashes neither with recorded tasks nor with files already in
 * the download folder, and asks the navigator for a unique variant when a clash exists.
 */
package app.download2

import com.ai.king.browser.db.BrowserDB
import com.ai.king.browser.download.DownloadService
import com.bumptech.glide.c_2
import app.workdb.ActivityNavigator
import java.io.File
import kotlin.jvm.internal.Ref

class FileNameFinder(private val url: String) {
    fun find(): String {
        val ref = Ref.ObjectRef<String>()
        ref.element = url
        val mime = c_2.A(url)
        // A non-empty c_2.A result is used as a suffix: the name ends before the character that
        // precedes its last occurrence, so with "mp4", "clip.mp4" gives "clip".
        val name = if (mime.isEmpty()) ref.element else ref.element.substring(
            0,
            ref.element.lastIndexOf(mime) - 1
        )
        // 数据库里已有同名任务时, 生成不重复的文件名
        val hasFile = BrowserDB.getInstance().downloadDao().queryByName(name, mime)
        // Database matches take priority, and the folder is scanned only when there are none; the
        // matches' subtitle values are the names to avoid.
        if (hasFile.isNotEmpty()) {
            val findTasks: HashSet<String> = hashSetOf()
            hasFile.forEach { findTasks.add(it.subtitle) }
            DownloadService.active
            ref.element = ActivityNavigator.getUniqueName(
                ref.element,
                findTasks
            )
        } else {
            // 本地文件重命名
            val files: Array<File>? = File(DownloadService.downloadDir).listFiles()
            var downloadFileNames: ArrayList<File>? = null
            files?.let { filesNotNull ->
                downloadFileNames = ArrayList()
                filesNotNull.forEach {
                    // ref.element still holds the full input, so for "clip.mp4" both "clip.mp4"
                    // and "clip.mp4.tmp" count. A missing folder makes listFiles return null, and
                    // the name then stays unchanged.
                    if (it.name.startsWith(ref.element)) {
                        downloadFileNames!!.add(it)
                    }
                }
            }
            if (downloadFileNames != null && downloadFileNames!!.size > 0) {
                val findTasks: HashSet<String> = hashSetOf()
                downloadFileNames!!.forEach {
                    findTasks.add(it.name)
                }
                DownloadService.active
                ref.element = ActivityNavigator.getUniqueName(
                    ref.element,
                    findTasks
                )
            }
        }
        return ref.element
    }
}
