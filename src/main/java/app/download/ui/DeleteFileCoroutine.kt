/*
 * Deletes one finished download's file and database rows, rescans its path, then emits one Unit to
 * the flow that calls it.
 */
package app.download.ui

import android.media.MediaScannerConnection
import app.download2.MediaScanListener2
import com.ai.king.browser.BaseApplication
import com.ai.king.browser.db.BrowserDB
import com.ai.king.browser.db.model.DownloadData
import app.util.FileUtil
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Unit>.DeleteFileCoroutine(item: DownloadData) {

    // An m3u8 entry loses the file at coverUrl, its news detail rows and then the parent
    // directory. Any other source loses only the path, and the record is removed only after the
    // files.
    if (item.source == "m3u8") {
        FileUtil.delete(File(item.coverUrl))
        BrowserDB.getAggregationGarbageDao().getNewsDetailDao().delete(item.title, item.subtitle)
        FileUtil.delete(File(item.coverUrl).parentFile)
    } else {
        FileUtil.delete(item.coverUrl)
    }
    BrowserDB.getAggregationGarbageDao().getNavigationDataDao().delete(item)
    MediaScannerConnection.scanFile(BaseApplication.getApplication(), arrayOf(item.coverUrl), null, MediaScanListener2(6))
    BrowserDB.getAggregationGarbageDao().getReportDataDao().deleteByPath(item.coverUrl)
    emit(Unit)
}
