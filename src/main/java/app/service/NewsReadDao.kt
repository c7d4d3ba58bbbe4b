package app.service

import androidx.room.RoomDatabase
import com.ai.king.browser.db.BrowserDB

/** The news_read table (news the user has opened), as the news-list collector checks it before listing an item. */
class NewsReadDao(private val db: RoomDatabase) {
    /** The row id of [newsId]'s read mark; null when that news was never opened. */
    fun findById(newsId: Long): Long? =
        db.query("select id from news_read where news_id = ? limit 1", arrayOf<Any?>(newsId)).use { cursor ->
            if (cursor.moveToFirst()) cursor.getLong(0) else null
        }
}

/** The read-mark DAO over this database. */
fun BrowserDB.newsDao(): NewsReadDao = NewsReadDao(this)
