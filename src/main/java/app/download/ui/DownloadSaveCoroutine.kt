/*
 * Fetches the stored task for the record's url and name. Only when one exists does it pass the
 * task, with result, holder and state, to updateTaskCoroutine on the main thread; otherwise
 * nothing happens.
 */
package app.download.ui

import app.outcome.ActivityHolder
import analytics.DownloadRecord
import com.ai.king.browser.db.BrowserDB
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveDownloadCoroutine(record: DownloadRecord, result: ObjectRef<Any?>, holder: ActivityHolder, state: Int) {
    // 从数据库获取下载记录
    val task = ObjectRef<Any?>()
    task.element = BrowserDB.instance.downloadRepository()
        .getTaskByUrlAndFileName(record.url, record.name)

    if (task.element != null) {
        withContext(Dispatchers.Main) {
            updateTaskCoroutine(result, task, holder, state)
        }
    }
}
