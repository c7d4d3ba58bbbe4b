/*
 * Looks up the stored task for a UrlEntry by url and file name in the download repository. Only
 * when a task is found does it switch to the main thread and apply it to the adapter row at index
 * through itemStateCopyNotifyAlt.
 */
package app.download.ui

import analytics.UrlEntry
import app.download.ReaderSettings
import com.ai.king.browser.db.BrowserDB
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun downloadStatusCoroutine(
    url: UrlEntry,
    targetHolder: Ref.ObjectRef<ReaderSettings>,
    adapter: DownloadListAdapter,
    index: Int
) {
    val task = Ref.ObjectRef<ReaderSettings?>()
    val entity =
        BrowserDB.AUTO_MIGRATION_2.getAggregationGarbageDao().getDownloadRepository()
    task.element = entity.getTaskByUrlAndFileName(url.url, url.name)
    if (task.element != null) {
        withContext(Dispatchers.Main) {
            itemStateCopyNotifyAlt(targetHolder, task, adapter, index)
        }
    }
}
