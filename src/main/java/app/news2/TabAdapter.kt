package app.news2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The reload that NewsViewModel.checkAndReloadNews starts: asks for the first page of the list's
 * category again.
 */
class TabAdapter(private val viewModel: NewsViewModel, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadMoreCount = 0
        viewModel.loadList(1)
    }
}
