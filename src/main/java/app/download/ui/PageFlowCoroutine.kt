package app.download.ui

import app.download.IntProvider
import app.download.ReaderSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal suspend fun pageFlow(
    vm: DownloadListViewModel,
    selItem: ReaderSettings
) {
    // Filtering runs on Dispatchers.Default. ListUpdateCollector receives the list in the
    // collecting coroutine's context.
    flow<ArrayList<IntProvider>> {
        pageFilter(vm, selItem, this)
    }.flowOn(
        Dispatchers.Default
    ).cancellable().collect(
        ListUpdateCollector(vm, 0)
    )
}

/** Same as pageFlow: drops [selItem] from the shown list and posts the filtered list. */
internal suspend fun PageFlowCoroutine(vm: DownloadListViewModel, selItem: ReaderSettings) = pageFlow(vm, selItem)
