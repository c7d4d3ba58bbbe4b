package app.ui.search

import com.ai.king.browser.db.BrowserDB
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Deletes the whole search history (every search_history row) and the cached history chips. */
class SearchCoroutine(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        BrowserDB.getInstance().openHelper.writableDatabase.delete("search_history", null, null)
        synchronized(SearchHistoryCache.items) { SearchHistoryCache.items.clear() }
    }
}
