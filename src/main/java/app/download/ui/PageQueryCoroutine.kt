/*
 * Emits the view model's matches for a search query once into a collector. pageQueryCoroutine
 * wraps this in a cold flow, so the filtering runs again each time the flow is collected.
 */
package app.download.ui

import app.download.IntProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

internal suspend fun pageQuery(
    vm: DownloadListViewModel, query: String, collector: FlowCollector<ArrayList<IntProvider>>
) {
    vm.filterItems(query).let {
        collector.emit(it)
    }
}

/** The matches for [query] as a flow of one list. */
internal fun pageQueryCoroutine(vm: DownloadListViewModel, query: String): Flow<ArrayList<IntProvider>> =
    flow { pageQuery(vm, query, this) }
