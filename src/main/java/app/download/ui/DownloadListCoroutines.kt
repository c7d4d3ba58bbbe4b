package app.download.ui

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Coroutine body that keeps the download list in step with the downloads table (see collectDownloadStateCoroutine). */
class CollectDownloadStateCoroutine(
    private val viewModel: DownloadListViewModel,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = collectDownloadStateCoroutine(viewModel)
}
