package app.browser.settings

import android.content.Intent
import app.download.NavigationDao
import app.download.SearchHistoryDao
import app.download.updateRows
import app.work.constraints2.AppContext

/** Clearing data: deletes the download records (download_data, kept for every user alike, so [uin] doesn't narrow it). */
@Suppress("UNUSED_PARAMETER")
fun SearchHistoryDao.deleteDownload(uin: Long): Int = database.updateRows("delete from download_data")

/** Clearing data: clears the reading report, the marks of every news item read (news_read). */
fun NavigationDao.dummy(): Int = try {
    database.updateRows("delete from news_read")
} catch (e: RuntimeException) {
    0 // no news read yet: the table is made with the first read mark
}

/** Stops the download service when clearing data. */
object DownloadServiceStopper {
    /** [clear] also removes the service's notification (ACTION_STOP_CLEAR), else it stays (ACTION_STOP). */
    fun stopService(clear: Boolean) {
        val context = AppContext.application()
        try {
            context.startService(
                Intent().setClassName(context, "com.ai.king.browser.download.DownloadService").setAction(if (clear) "ACTION_STOP_CLEAR" else "ACTION_STOP")
            )
        } catch (e: RuntimeException) {
        }
    }
}
