/*
 * Takes the single Pair emitted by LoadCategoryCounts and loads it into the fragment's
 * SummaryAdapter. The first list replaces adapter.segments, the second replaces adapter.counts,
 * and a fresh row list is submitted; the refresh spinner is stopped afterwards.
 */
package app.file.category

import app.download.FixedIntProvider
import kotlinx.coroutines.flow.FlowCollector

class CategoryListCollector(val fragment: FileCategoryFragment, val list: ArrayList<Any>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {

        var pair = value as Pair<*, *>

        // Rows are FixedIntProvider(0), then the caller's list, then FixedIntProvider(2).
        var segments = arrayListOf<Any>(
            FixedIntProvider(0)
        )
        segments.addAll(list)
        segments.add(FixedIntProvider(2))

        var binding = fragment.requireBinding()
        var adapter = binding.recyclerView.adapter as? SummaryAdapter
        // If the RecyclerView holds some other adapter or none, the data is dropped, but the
        // spinner below is still stopped.
        if (adapter != null) {
            val pieData = pair.first as ArrayList<Float>
            val categoryData = pair.second as ArrayList<Int>
            adapter.segments.clear()
            adapter.segments.addAll(pieData)
            adapter.counts.clear()
            adapter.counts.addAll(categoryData)
            adapter.submitList(segments)
        }

        var binding1 = fragment.requireBinding()
        binding1.swipeRefresh.isRefreshing = false

    }
}
