package app.ui.search

import app.download.SearchHistoryItem

/**
 * The search history in memory, oldest first (at most 20): loaded from the search_history table
 * when empty, trimmed and appended by [CacheTrimTask]. Lock [items] while reading or changing it.
 */
object SearchHistory {
    val items = ArrayList<SearchHistoryItem>()
}

/** The in-memory search history under the name the search screen clears it by. */
typealias SearchHistoryCache = SearchHistory
