package app.ui.search

import app.download.SearchHistoryItem
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Saves a typed query or address to the search history ([CacheTrimTask]: no duplicates, at most
 * 20, in memory and in the database). The continuation argument is unused.
 */
class SaveHistoryCoroutine(
    private val item: SearchHistoryItem,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = CacheTrimTask(item).trim()
}
