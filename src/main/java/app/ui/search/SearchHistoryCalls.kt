package app.ui.search

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.download.SearchHistoryDao
import app.download.SearchHistoryItem

// The search screen's writes to the search_history table, by row.

/** Deletes the rows of [items]; an item that was never stored (no id) has no row to delete. */
internal fun SearchHistoryDao.delete(items: List<SearchHistoryItem>) {
    val db = database.openHelper.writableDatabase
    for (item in items) {
        val id = item.id ?: continue
        db.execSQL("DELETE FROM search_history WHERE id = ?", arrayOf<Any?>(id))
    }
}

/** Stores [item] as a new row (or over the row of its id) and keeps the row's id in it. */
internal fun SearchHistoryDao.insert(item: SearchHistoryItem) {
    val values = ContentValues().apply {
        item.id?.let { put("id", it) }
        put("data", item.data)
        put("createTime", item.createTime)
        put("uin", item.uin)
        put("uploaded", item.uploaded)
    }
    val rowId = database.openHelper.writableDatabase.insert("search_history", SQLiteDatabase.CONFLICT_REPLACE, values)
    if (rowId != -1L) item.id = rowId.toInt()
}
