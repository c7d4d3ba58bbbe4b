/*
 * Fills the history adapter with keywords from the shared SearchHistory.items list, loading that
 * list from the database when it is empty and trimming it to 20 entries. HistoryPreloadCoroutine
 * wraps the suspend function as a CoroutineScope block.
 */
package app.search.suggest

import app.download.SearchHistoryItem
import com.ai.king.browser.db.BrowserDB
import com.bumptech.glide.c_2
import app.ui.search.SearchHistory

suspend fun SearchViewModel.preloadHistory() {
    // Loading and trimming run under a lock on the shared list; the keyword mapping below runs
    // after the lock is released.
    val historyItems = synchronized(SearchHistory.items) {
        SearchHistory.items.run {
            if (isEmpty()) {
                addAll(BrowserDB.instance.getBookmarkDao().getAll())
            }
            // Keep at most 20 entries; the oldest ones are removed and deleted from the database
            val count = size
            val max = 20
            if (count > max) {
                val deleteItems = ArrayList<SearchHistoryItem>()
                // With 23 entries, 3 are removed from the front and deleted from the database in
                // one call.
                val toDelete = count - max
                repeat(toDelete) {
                    deleteItems.add(SearchHistory.items.removeFirst())
                }
                BrowserDB.instance.getBookmarkDao().deleteItems(deleteItems)
            }
            this
        }
    }
    historyAdapter.submit(historyItems.map { it.keyword })
}

/** The launchable form of [preloadHistory]; the continuation argument is unused. */
class HistoryPreloadCoroutine(
    private val model: SearchViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = model.preloadHistory()
}
