/*
 * Removes a batch of selected downloads off the main thread, then reports back to the download
 * list screen. Elements of the list that are not DownloadData are skipped. Each entry that counts
 * as in progress has its notification cancelled and its download stopped. Each finished entry
 * loses its notification, database rows and file, and the media scanner is told about the path.
 * changeFlag is shared with the caller and may be set while the list is walked, and a single Unit
 * is emitted for ResultCollector once every entry has been handled.
 */
package app.download.ui

import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import app.download2.DownloadNotifications
import app.download2.MediaScanListener2
import app.service.ResultCollector
import app.util.AdConfigHolder
import app.workdb.ActivityNavigator
import com.ai.king.browser.BaseApplication
import com.ai.king.browser.db.BrowserDB
import com.ai.king.browser.db.model.DownloadData
import com.ai.king.browser.download.DownloadService
import com.ai.king.browser.ui.download.DownloadListActivity
import app.util.FileUtil
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun launchDeleteDownloads(list: List<Any?>, changeFlag: Ref.BooleanRef, that: DownloadListActivity) {
    val flow = flow {
        for (obj in list) {
            if (obj is DownloadData) {
                val item = obj
                // An entry goes to the cancel branch unless count is 100, and then only when
                // startTime is 0 or endTime differs from startTime. For example, count 100 always
                // goes to the delete branch, count 40 with startTime 0 is cancelled, and count 40
                // with startTime and endTime both 5 is deleted.
                if (if (item.count == 100) false else item.startTime == 0L || item.endTime != item.startTime) {
                    DownloadNotifications.cancel(item.index)
                    ActivityNavigator.cancelDownload(that, item.title, item.index, item.subtitle)
                    // The queue is refreshed only while DownloadService.active is true.
                    if (DownloadService.active) ActivityNavigator.updateQueue(true)
                } else {

                    // The notification id is looked up by title plus subtitle, and a missing key
                    // means there is nothing to cancel.
                    val index = DownloadNotifications.notificationIds[item.title + item.subtitle]
                    if (index != null) {
                        DownloadNotifications.cancel(index)
                    }
                    BrowserDB.getAggregationGarbageDao().getNavigationDataDao().delete(item)
                    // For m3u8 entries the file at coverUrl is deleted, then the matching news
                    // detail rows, then the file's parent directory. Other sources delete only the
                    // path.
                    if (item.source == "m3u8") {
                        FileUtil.delete(File(item.coverUrl))
                        BrowserDB.getAggregationGarbageDao().getNewsDetailDao().delete(item.title, item.subtitle)
                        FileUtil.delete(File(item.coverUrl).parentFile)
                    } else {
                        FileUtil.delete(item.coverUrl)
                    }
                    // The scanner is asked to rescan the removed path, with a MediaScanListener2
                    // built from 5.
                    MediaScannerConnection.scanFile(BaseApplication.getApplication(), arrayOf(item.coverUrl), null, MediaScanListener2(5))
                    BrowserDB.getAggregationGarbageDao().getReportDataDao().deleteByPath(item.coverUrl)
                    val path = item.coverUrl
                    val file = FileUtil.toFile(path)
                    // Marks the change when the deleted file can still be reached, directly or through its content uri
                    var file1 = false
                    // A null from FileUtil.toFile leaves the flag false.
                    if (file != null) {
                        if (!file.exists()) {
                            // This check runs only on API level Q and up, and only for a path with
                            // no file on disk. If the uri opens for reading it counts as reachable
                            // even when close throws, and a FileNotFoundException leaves the flag
                            // false.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                try {
                                    val res = AdConfigHolder.appContext().contentResolver.openAssetFileDescriptor(Uri.parse(path), "r")
                                    if (res != null) {
                                        try {
                                            res.close()
                                        } catch (e: IOException) {
                                        }
                                        file1 = true
                                    }
                                } catch (e: FileNotFoundException) {
                                }
                            }
                        } else {
                            file1 = true
                        }
                    }
                    if (file1) {
                        changeFlag.element = true
                    }
                }
            }
        }
        // The emit sits after the loop, so the collector runs once per batch and never per item.
        emit(Unit)
    }
    // flowOn moves the file and database work to the IO dispatcher, while collection stays in the
    // caller's context.
    flow.flowOn(Dispatchers.IO).collect(ResultCollector(that, 1))
}
