/*
 * Runs raw Room queries on the bookmark table for the current account, keeping only rows whose
 * deleteStatus is EXIST, and builds each row with the shared read helper. byUuid returns at most
 * one row. subtreeOf collects a folder's direct children, then recurses into each child folder, so
 * the caller gets everything below the folder in one flat list.
 */
package app.bookmark

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import app.db.CursorUtil
import app.db.DBUtil
import app.domain.BrowserSyncManager
import app.download.BookmarkEntity
import app.workdb.Converters
import com.ai.king.browser.db.BrowserDB

/** Looks bookmarks and folders up by their uuid (a bookmark's parentId is its folder's uuid). */
internal object BookmarkLookup {

    /** The current account's bookmark or folder with [uuid] that is not deleted; null when there is none. */
    fun byUuid(uuid: String): BookmarkEntity? {
        val dao = BrowserDB.AUTO_MIGRATION_2.getAggregationGarbageDao().getQuickIconDao()
        val query = RoomSQLiteQuery.acquire(
            "select * from bookmark where uin=? and uuid=? and deleteStatus=? limit 1", 3
        )
        // Binds uin to the value of BrowserSyncManager.getEnterRespSequence(), so rows of any
        // other uin never match.
        query.bindLong(1, BrowserSyncManager.getEnterRespSequence())
        query.bindString(2, uuid)
        query.bindString(3, DeleteStatus.EXIST.name)
        val db = dao.db
        db.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(db, query, false)
        try {
            return if (cursor.moveToFirst()) read(cursor) else null
        } finally {
            // The cursor is closed and the pooled query released in finally, so both are freed
            // even when reading a row throws.
            cursor.close()
            query.release()
        }
    }

    /** Everything inside the folder [uuid], folders and their contents included (not deleted). */
    fun subtreeOf(uuid: String): List<BookmarkEntity> {
        val dao = BrowserDB.AUTO_MIGRATION_2.getAggregationGarbageDao().getQuickIconDao()
        val query = RoomSQLiteQuery.acquire(
            "select * from bookmark where uin=? and parentId=? and deleteStatus=?", 3
        )
        query.bindLong(1, BrowserSyncManager.getEnterRespSequence())
        query.bindString(2, uuid)
        query.bindString(3, DeleteStatus.EXIST.name)
        val db = dao.db
        db.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(db, query, false)
        val children = ArrayList<BookmarkEntity>()
        try {
            while (cursor.moveToNext()) children.add(read(cursor))
        } finally {
            cursor.close()
            query.release()
        }
        // The result starts with the direct children in query order, and each child folder's
        // subtree is appended after them. For example, folder A holding folder B and link C, with
        // B holding D, gives [B, C, D].
        val result = ArrayList<BookmarkEntity>(children)
        for (child in children) {
            // A child whose uuid equals the folder being searched is not descended into again.
            if (child.type == BookmarkType.FOLDER && child.uuid != uuid) result.addAll(subtreeOf(child.uuid))
        }
        return result
    }

    /**
     * Null name, url and uuid columns become empty strings, and a null parentId becomes the root
     * "0". isHide and isAdd are true for any nonzero value.
     */
    private fun read(cursor: Cursor): BookmarkEntity {
        fun text(column: String): String? {
            val index = CursorUtil.getColumnIndexOrThrow(cursor, column)
            return if (cursor.isNull(index)) null else cursor.getString(index)
        }
        fun long(column: String) = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, column))
        return BookmarkEntity(
            long("uin"),
            Converters.toBookmarkType(text("type")),
            Converters.toDeleteStatus(text("deleteStatus")),
            text("name") ?: "",
            text("url") ?: "",
            long("iconBgColor").toInt(),
            text("parentId") ?: "0",
            long("createTime"),
            text("uuid") ?: "",
            long("isHide") != 0L,
            long("isAdd") != 0L,
            long("updateTime"),
        )
    }
}
