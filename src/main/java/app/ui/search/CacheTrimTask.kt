/*
 * Removes history entries that share the new entry's url, trims the oldest entries, then appends
 * the new one, deleting and inserting the same items through the database DAO while holding the
 * shared list's monitor.
 */
package app.ui.search

import app.download.SearchHistoryItem
import com.ai.king.browser.db.BrowserDB

class CacheTrimTask(private val entry: SearchHistoryItem) {

    suspend fun trim() {
        synchronized(SearchHistory.items) {

            val origSize = SearchHistory.items.size

            val duplicates = ArrayList<SearchHistoryItem>()

            for (item in SearchHistory.items) {
                // Matching is by url alone, so any earlier entry for the same page is replaced.
                if (entry.url == item.url) {
                    duplicates.add(item)
                }
            }
            SearchHistory.items.removeAll(duplicates)
            BrowserDB.DB.getAggregationGarbageDao().getBookmarkDao().delete(ArrayList(duplicates))
            duplicates.clear()

            // drops the oldest entries, counted from the size before the duplicates were removed
            if (SearchHistory.items.size >= 20) {
                val total = 19
                // Example: origSize 25, one duplicate removed leaves 24, so 6 oldest go, leaving
                // 18.
                for (i in 0 until origSize - total) {
                    duplicates.add(SearchHistory.items.removeFirst())
                }
            }
            // New entries go at the end, so the front holds the oldest.
            SearchHistory.items.add(entry)
            BrowserDB.DB.getAggregationGarbageDao().getBookmarkDao().delete(duplicates)
            BrowserDB.DB.getAggregationGarbageDao().getBookmarkDao().insert(entry)
        }
    }
}
