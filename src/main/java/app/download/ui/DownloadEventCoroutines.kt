package app.download.ui

import analytics.DownloadInfo
import analytics.DownloadItem
import app.download.ReaderSettings
import com.ai.king.browser.db.BrowserDB
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * The list-row updates that DownloadEventObserver launches for download events: each reloads the
 * stored download row by url and file name and, when there is one, copies its state into the
 * shown row and redraws it on the main thread. No stored row means no update.
 */

/** Copies source's progress/state into target and redraws row [index] (ItemStateCopyNotifyAltCoroutine). */
@Suppress("UNCHECKED_CAST")
suspend fun CoroutineScope.itemStateCopyNotifyAlt(
    target: ObjectRef<ReaderSettings>,
    source: ObjectRef<ReaderSettings?>,
    adapter: DownloadListAdapter,
    index: Int
) {
    (ItemStateCopyNotifyAltCoroutine(target, source, adapter, index, null) as suspend CoroutineScope.() -> Any?)(this)
}

/** Copies source's progress/state into target and redraws row [index] (ItemStateCopyNotifyCoroutine). */
@Suppress("UNCHECKED_CAST")
private suspend fun copyStoredState(
    target: ObjectRef<ReaderSettings>,
    source: ObjectRef<ReaderSettings?>,
    adapter: DownloadListAdapter,
    index: Int
) {
    withContext(Dispatchers.Main) {
        (ItemStateCopyNotifyCoroutine(target, source, adapter, index, null) as suspend CoroutineScope.() -> Any?)(this)
    }
}

/** The stored download row of one url and file name, read off the main thread. */
private suspend fun storedTask(url: String, name: String): ObjectRef<ReaderSettings?> {
    val task = ObjectRef<ReaderSettings?>()
    task.element = withContext(Dispatchers.IO) {
        BrowserDB.instance.downloadRepository().getTaskByUrlAndFileName(url, name)
    }
    return task
}

/** A finished download (not m3u8): the row takes the stored size, progress and path. */
suspend fun hideRunnable(index: Int, event: DownloadItem, adapter: DownloadListAdapter, target: ObjectRef<ReaderSettings>) {
    val task = storedTask(event.url, event.name)
    if (task.element != null) copyStoredState(target, task, adapter, index)
}

/** A finished m3u8 download: as [hideRunnable], and the row's playlist record is read anew. */
suspend fun downloadSaveCoroutine(index: Int, event: DownloadItem, adapter: DownloadListAdapter, target: ObjectRef<ReaderSettings>) {
    val playlist = withContext(Dispatchers.IO) {
        BrowserDB.instance.m3u8Dao().findByUrlAndName(event.url, event.name)
    }
    if (playlist != null) target.element.m3u8Task = playlist
    val task = storedTask(event.url, event.name)
    if (task.element != null) copyStoredState(target, task, adapter, index)
}

/** A stopped (cancelled, failed or refused) download: the row takes the stored state. */
suspend fun downloadLoadCoroutine(event: DownloadInfo, target: ObjectRef<ReaderSettings>, adapter: DownloadListAdapter, index: Int) {
    val task = storedTask(event.url, event.name)
    if (task.element != null) copyStoredState(target, task, adapter, index)
}
