package app.news

import androidx.room.RoomDatabase
import app.download.WebHistoryDao
import app.download.number
import app.download.queryRows

/** Makes the news_read table (one row per opened news item) if this database has none yet. */
internal fun RoomDatabase.ensureNewsReadTable() {
    openHelper.writableDatabase.execSQL(
        "CREATE TABLE IF NOT EXISTS `news_read` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `news_id` INTEGER NOT NULL)"
    )
}

/** The news_read row of one news item (its news id), or null while the item was never opened. */
fun WebHistoryDao.queryRead(newsId: Long): Long? {
    database.ensureNewsReadTable()
    return database.queryRows("select * from news_read where news_id =? limit 1", newsId) { it.number("news_id") }.firstOrNull()
}
