/*
 * Builds and collects the category-summary flow for a FileCategoryFragment. LoadCategoryCounts
 * produces the data on Dispatchers.IO, and CategoryListCollector applies it in the collecting
 * context. onCompletion also runs on failure or cancellation and clears the refresh spinner if the
 * fragment view still exists.
 */
package app.file.category

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

class CategoryLoadLambda(
    private val fragment: FileCategoryFragment, private val list: ArrayList<Any>
) : suspend (CoroutineScope) -> Unit {


    override suspend fun invoke(scope: CoroutineScope) {
        val listener = CategoryListCollector(fragment, list)
        val flow = flow<Any?> {
            LoadCategoryCounts(fragment).create(this)
        }
            .flowOn(kotlinx.coroutines.Dispatchers.IO)
            .onCompletion { if (fragment.view != null) fragment.requireBinding().swipeRefresh.isRefreshing = false }
        flow.collect(listener)

    }


}
