package app.callbacks

import app.account.ApiResponse
import app.account.CategoryGroups
import app.download.FixedIntProvider
import app.recommend.adapter.RecommendItem
import app.recommend.model.CategoryDto
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts each upstream value before passing it to delegate. Kind 0 unwraps store states, kind 1
 * flattens a category response, and any other kind forwards values unchanged.
 */
class StateCollector(val delegate: FlowCollector<Any?>, val kind: Int) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Only a final state reaches delegate. Failure and active states rethrow their stored
            // cause, which ends the collection. An initial state here is treated as impossible.
            0 -> when (val state = value as StoreState) {
                is FinalState -> delegate.emit(state.value)
                is FailureState -> {
                    val cause = state.cause
                    throw cause
                }
                is ActiveState -> {
                    val cause = state.cause
                    throw cause
                }
                is InitialState -> throw IllegalStateException(
                    "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                )
            }

            1 -> {
                val resp = value as ApiResponse<CategoryGroups>
                val list = ArrayList<Any>()
                val categorylist = ArrayList<CategoryDto>()
                // A nonzero code, or a null data, groups or category list, leaves both lists
                // empty, but the provider below is still emitted.
                if (resp.code == 0)
                    resp.data?.let { data ->
                        data.groups?.let { groups ->
                            data.categoryList?.let { categoryList ->
                                groups.forEach {
                                    val item = RecommendItem(it.id ?: 0L, it.name ?: "")
                                    list.add(item)
                                    // When several categories share the group id, the last match
                                    // sets the name. With no match the name stays empty.
                                    categoryList.forEach { category ->
                                        if (category.id == it.id) {
                                            item.categoryName = category.name ?: ""
                                        }
                                    }
                                    it.items?.let { features ->
                                        list.addAll(features)
                                    }
                                }
                                categorylist.addAll(categoryList)
                            }
                        }
                    }
                // Always added last. Two groups with three items each give 2 + 6 + 1 = 9 entries.
                list.add(FixedIntProvider(2))
                delegate.emit(Pair(categorylist, list))
            }

            else -> {
                coroutineContext.ensureActive()
                delegate.emit(value)
            }
        }
    }
}
