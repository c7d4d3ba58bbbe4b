/*
 * Wipes stored browser data and then restarts the app: an optional cache purge behind the
 * CLEAR_BROWSER_CACHE flag, the download and reading records, any running download service and the
 * cached news list.
 */
package app.browser.settings

import app.config.KvStore
import app.browser.settings.DownloadServiceStopper as DownloadHelper
import app.domain.BrowserSyncManager
import com.ai.king.browser.db.BrowserDB
import com.ai.king.browser.download.DownloadService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun clearData(fragment: androidx.fragment.app.Fragment) {
    if (KvStore.getBoolean("CLEAR_BROWSER_CACHE", false)) {
        com.bumptech.glide.c_2.l(BrowserDB.AUTO_MIGRATION_2.getAggregationGarbageDao().getCacheDao())
    }
    // 清除下载记录
    BrowserDB.AUTO_MIGRATION_2.getAggregationGarbageDao().getBookmarkDao().deleteDownload(
        BrowserSyncManager.getEnterRespCount().toLong()
    )
    // 清除阅读报告
    BrowserDB.AUTO_MIGRATION_2.getAggregationGarbageDao().getNewsReadDao().dummy(
    )
    if (DownloadService.active) {
        DownloadHelper.stopService(true)
    }
    KvStore.remove("NEWS_LATEST_LIST")

    // The restart finishes activities and starts a new one, so it must run on the main thread even
    // when clearData itself is called on IO.
    withContext(Dispatchers.Main) {
        // 重启 App
        restartApp(fragment)
    }

}
