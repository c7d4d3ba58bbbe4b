package app.search.suggest

import app.domain.BrowserSyncManager
import app.download.SearchHistoryDao
import app.download.SearchHistoryItem
import app.download.number
import app.download.queryRows
import app.download.text
import app.download.updateRows

/** The signed-in user's searches (the search_history rows of the current uin), oldest first. */
internal fun SearchHistoryDao.getAll(): List<SearchHistoryItem> =
    database.queryRows(
        "select * from search_history where uin = ? order by createTime asc",
        BrowserSyncManager.getEnterRespSequence(),
    ) { c ->
        SearchHistoryItem(
            data = c.text("data") ?: "",
            createTime = c.number("createTime"),
            uin = c.number("uin"),
            uploaded = c.number("uploaded").toInt(),
            id = c.number("id").toInt(),
        )
    }

/** Deletes the rows of [items] (matched by id); items never stored have no id and are skipped. */
internal fun SearchHistoryDao.deleteItems(items: List<SearchHistoryItem>) {
    database.runInTransaction {
        for (item in items) {
            val id = item.id ?: continue
            database.updateRows("delete from search_history where id = ?", id)
        }
    }
}
