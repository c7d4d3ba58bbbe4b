/*
 * Handles a finished download only when both its file name and absolute path are known: it saves a
 * record, reports video downloads to analytics and broadcasts a DownloadItem.
 */
package app.download2

import analytics.Analytics
import analytics.DownloadItem
import com.liulishuo.okdownload.DownloadTask
import app.filetype.VideoType
import app.workdb.ActivityNavigator
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus

fun downloadFinished(task: DownloadTask) {
    val str = task.record.fileName
    val str2 = task.getFile()?.absolutePath
    val url = task.url
    if (str != null && str2 != null) {
        ActivityNavigator.saveRecord(url, str, str2)
        if (VideoType.videoExtensions.contains(c_2.A(str))) {
            Analytics.reportEvent("Kib_Video_download_finish")
        }
        // Subscribers must observe the channel keyed by DownloadItem's class name to receive this
        // item.
        EventBus.get<DownloadItem>(DownloadItem::class.java.name).post(DownloadItem(url, str, str2))
    }
}
