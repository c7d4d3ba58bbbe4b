package app.news

import com.ai.king.browser.db.BrowserDB
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Marks the article [newsId] as read: one news_read row per article, added the first time it is
 * opened (the news list shows read articles from it).
 */
class NewsReadAction(
    private val newsId: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val db = app.news2.NewsTables.open(BrowserDB.getInstance()).openHelper.writableDatabase
        val seen = db.query("SELECT 1 FROM news_read WHERE news_id = ? LIMIT 1", arrayOf<Any?>(newsId)).use { it.moveToFirst() }
        if (!seen) {
            db.execSQL("INSERT INTO news_read (news_id) VALUES (?)", arrayOf<Any?>(newsId))
        }
    }
}
