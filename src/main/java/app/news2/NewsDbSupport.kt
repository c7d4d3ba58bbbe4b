package app.news2

import app.download.WebHistoryDao
import app.news.queryRead
import com.ai.king.browser.db.BrowserDB

/** The DAO of the read marks (news_read), under the name the news loaders use. */
internal fun BrowserDB.aggregationGarbageDao(): WebHistoryDao = getWebHistoryDao()

/** The read mark of one news item, or null while it is unread. */
internal fun WebHistoryDao.findById(newsId: Long): Long? = queryRead(newsId)
