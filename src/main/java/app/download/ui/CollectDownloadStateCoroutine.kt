/*
 * Runs loadDownloadsFlow on the IO dispatcher and passes each list that differs from the previous
 * one to a ListUpdateCollector built with vm and 2.
 */
package app.download.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

suspend fun collectDownloadStateCoroutine(vm: DownloadListViewModel) {
    loadDownloadsFlow(vm)
        .flowOn(Dispatchers.IO)
        .distinctUntilChanged()
        .collect(ListUpdateCollector(vm, 2))
}
