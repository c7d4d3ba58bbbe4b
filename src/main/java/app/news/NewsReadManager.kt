package app.news

import app.download.insertRow
import com.ai.king.browser.db.BrowserDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The read marks of news items (table news_read): an opened item gets one row, which greys it in the list. */
object NewsReadManager {
    /** Marks the news item as read, once. */
    suspend fun markAsRead(newsId: Long) = withContext(Dispatchers.IO) {
        val db = BrowserDB.getInstance()
        if (db.getWebHistoryDao().queryRead(newsId) == null) {
            db.insertRow("INSERT INTO `news_read` (`news_id`) VALUES (?)", newsId)
        }
    }

    /** Whether the news item was opened before. */
    suspend fun isRead(newsId: Long): Boolean = withContext(Dispatchers.IO) {
        BrowserDB.getInstance().getWebHistoryDao().queryRead(newsId) != null
    }
}
