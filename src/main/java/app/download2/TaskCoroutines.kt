package app.download2

import com.liulishuo.okdownload.DownloadTask
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Coroutine body that forgets a failed task's breakpoint and its download row (see clearTaskRecord). */
class ClearTaskRecordCoroutine(
    private val task: DownloadTask,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = clearTaskRecord(task)
}

/** Coroutine body that records a finished download and posts its event (see downloadFinished). */
class DownloadFinishedCoroutine(
    private val task: DownloadTask,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = downloadFinished(task)
}
