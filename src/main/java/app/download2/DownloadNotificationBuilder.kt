package app.download2

import app.download.ReaderSettings
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** The end notices of a download saved in place (a data: URI): toast, callback and the finished event. */
@Suppress("UNCHECKED_CAST")
object DownloadNotificationBuilder {
    /** Shows download_error and reports false to [callback] (NotifyDownloadFailed); main thread. */
    suspend fun notifyDownloadFailed(callback: ((Any?) -> Unit)?) = coroutineScope {
        (NotifyDownloadFailed(callback, null) as suspend CoroutineScope.() -> Any?)(this)
    }

    /** Shows the success toast, reports true to [callback] and posts the DownloadItem (NotifyDownloadFinished); main thread. */
    suspend fun notifyDownloadFinished(callback: ((Any?) -> Unit)?, fileName: String?, task: ReaderSettings) = coroutineScope {
        val entry = Ref.ObjectRef<ReaderSettings>()
        entry.element = task
        (NotifyDownloadFinished(callback, fileName, entry, null) as suspend CoroutineScope.() -> Any?)(this)
    }
}
