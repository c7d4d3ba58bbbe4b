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

/** A finished download (not m3u8): the row takes the stored size, progress and path (loadDownloadCoroutine). */
@Suppress("UNCHECKED_CAST")
suspend fun hideRunnable(index: Int, event: DownloadItem, adapter: DownloadListAdapter, target: ObjectRef<ReaderSettings>) =
    loadDownloadCoroutine(index, event, adapter, target as ObjectRef<Any?>)

/** A finished m3u8 download: the row's playlist record is read anew, then as [hideRunnable] (pageLoad). */
@Suppress("UNCHECKED_CAST")
suspend fun downloadSaveCoroutine(index: Int, event: DownloadItem, adapter: DownloadListAdapter, target: ObjectRef<ReaderSettings>) =
    pageLoad(target as ObjectRef<Any?>, event, adapter, index)

/** A stopped (cancelled, failed or refused) download: the row takes the stored state (saveDownloadCoroutine). */
@Suppress("UNCHECKED_CAST")
suspend fun downloadLoadCoroutine(event: DownloadInfo, target: ObjectRef<ReaderSettings>, adapter: DownloadListAdapter, index: Int) =
    saveDownloadCoroutine(event, target as ObjectRef<Any?>, adapter, index)
