package app.download.ui

import app.download.IntProvider
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the matches for query once, as a single list.
 */
internal suspend fun pageQuery(
    vm: DownloadListViewModel, query: String, collector: FlowCollector<ArrayList<IntProvider>>
) {
    vm.filterItems(query).let {
        collector.emit(it)
    }
}
