/*
 * Runs the pageQueryCoroutine flow for text on the IO dispatcher, drops consecutive equal lists,
 * and collects the rest with ListUpdateCollector(vm, 1).
 */
package app.download.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

suspend fun collectDownloadsCoroutine(vm: DownloadListViewModel, text: String) {
    pageQueryCoroutine(vm, text)
        .flowOn(Dispatchers.IO)
        .distinctUntilChanged()
        .collect(ListUpdateCollector(vm, 1))
}
