/*
 * Drops the selected entry from the view model's list and tidies type-0 entries around the gap. It
 * then saves the result into vm.items and emits it, or emits the current query's matches when a
 * query is set.
 */
package app.download.ui

import app.download.IntProvider
import app.download.ReaderSettings
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun pageFilter(
    vm: DownloadListViewModel, selItem: ReaderSettings, collector: FlowCollector<ArrayList<IntProvider>>
) {
    val newItems = arrayListOf<IntProvider>()
    vm.items.forEachIndexed { i, item ->
        item as IntProvider
        when (item.value) {
            // A type-0 entry replaces a type-0 entry just before it. For example, types 0,1,0 with
            // that 1 selected end as a single 0.
            0 -> {
                if (i > 0) {
                    val lastItem = newItems[newItems.size - 1] as IntProvider
                    if (lastItem.value == 0) {
                        newItems.removeLast()
                    }
                }
                newItems.add(item)
            }
            1 -> {
                if (item != selItem) {
                    newItems.add(item)
                }
            }
            else -> {
                newItems.add(item)
            }
        }
    }
    val newCount = newItems.size
    // A three-entry result loses a type-0 middle entry.
    if (newCount == 3 && newItems[1].value == 0) {
        newItems.removeAt(1)
    }
    vm.items.clear()
    vm.items.addAll(newItems)
    if (vm.query.isEmpty()) {
        collector.emit(newItems)
    } else {
        vm.filterItems(vm.query).let {
            collector.emit(it)
        }
    }
}
