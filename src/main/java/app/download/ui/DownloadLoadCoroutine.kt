/*
 * Looks up the stored task matching the item's url and name. If one is found, it hands the task to
 * applyTaskCoroutine with result on the main thread. In every case it then runs scanCoroutine for
 * the position on the main thread.
 */
package app.download.ui

import app.outcome.ActivityHolder
import analytics.DownloadItem
import com.ai.king.browser.db.BrowserDB
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadDownloadCoroutine(position: Int, item: DownloadItem, holder: ActivityHolder, result: ObjectRef<Any?>) {
    val task = ObjectRef<Any?>()
    task.element = BrowserDB.instance.downloadRepository()
        .getTaskByUrlAndFileName(item.url, item.name) // 获取数据库中的任务记录
    if (task.element != null) {
        withContext(Dispatchers.Main) {
            applyTaskCoroutine(result, task)
        }
    }
    withContext(Dispatchers.Main) {
        scanCoroutine(holder, position)
    }
}
