/*
 * Chooses how a download begins once its file name is known. Playlist URLs go to an
 * M3u8Downloader. Other files are checked for name clashes and then either started at once or
 * shown in a confirmation dialog, depending on a stored no-tip flag.
 */
package app.download2

import androidx.appcompat.app.AppCompatActivity
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import com.ai.king.browser.download.DownloadService
import analytics.DefaultPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.workdb.ActivityNavigator
import util.AppScope
import app.config.KvStore
import kotlin.jvm.internal.Ref

class DownloadStarter(
    private val urlRef: Ref.ObjectRef<String>,
    private val url: String,
    private val context: AppCompatActivity,
    private val name: String,
    private val size: Long,
) {
    suspend fun start(scope: CoroutineScope) {
        // This matches any name ending in the letters m3u8, with or without a dot.
        if (urlRef.element.endsWith("m3u8")) {
            DownloadService.active
            val downloader = M3u8Downloader()
            AppScope.launch { PlaylistDownloadJob(url, downloader).invokeSuspend() }
            return
        }
        DownloadService.active
        // FileNameFinder reads the database and the download folder, so it runs on IO.
        val filename = withContext(Dispatchers.IO) {
            FileNameFinder(urlRef.element).find()
        }
        if (urlRef.element != filename) {
            // 文件名已被占用, 使用重命名后的文件名
            val reDownloadNoTip = KvStore.getBoolean("KEY_REDOWNLOAD_NO_TIP", false)
            // With the no-tip flag set, the dialog is skipped: the red-point flag is stored,
            // DefaultPayload(0) is posted on the bus keyed by its class name, and the download
            // starts. Names without a clash follow the same steps under KEY_DOWNLOAD_NO_TIP.
            if (reDownloadNoTip) {
                KvStore.put(true, "SHOW_DOWNLOAD_RED_POINT_KEY")
                EventBus.get<Any>(DefaultPayload::class.java.name).post(DefaultPayload(0))
                DownloadService.active
                ActivityNavigator.startDownload(filename, url, allowThrow = true)
            } else {
                DownloadService.active
                ActivityNavigator.showDownloadDialog(context, name, filename, url, size, true)
            }
        } else {
            val downloadNoTip = KvStore.getBoolean("KEY_DOWNLOAD_NO_TIP", false)
            if (downloadNoTip) {
                KvStore.put(true, "SHOW_DOWNLOAD_RED_POINT_KEY")
                EventBus.get<Any>(DefaultPayload::class.java.name).post(DefaultPayload(0))
                DownloadService.active
                ActivityNavigator.startDownload(urlRef.element, url, allowThrow = true)
            } else {
                DownloadService.active
                // The last argument tells the dialog whether the name was changed: false here,
                // true in the clash branch.
                ActivityNavigator.showDownloadDialog(context, name, urlRef.element, url, size, false)
            }
        }
    }
}
