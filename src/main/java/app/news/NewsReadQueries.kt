package app.news

import app.download.WebHistoryDao
import app.download.number
import app.download.queryRows
import app.news2.NewsTables

/** The news_read row of one news item (its news id), or null while the item was never opened. */
fun WebHistoryDao.queryRead(newsId: Long): Long? {
    NewsTables.open(database)
    return database.queryRows("select * from news_read where news_id =? limit 1", newsId) { it.number("news_id") }.firstOrNull()
}
