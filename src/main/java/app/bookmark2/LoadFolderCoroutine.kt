/*
 * Reads the visible, not-deleted bookmarks and folders directly inside one folder for the current
 * account, and posts them to the view model's result LiveData. Opening the root seeds the default
 * rows first. The query returns rows newest first, and a stable sort then moves folders ahead of
 * links. The searching flag is passed along unchanged in the posted BookmarkList.
 */
package app.bookmark2

import androidx.room.RoomSQLiteQuery
import app.bookmark.BookmarkList
import app.bookmark.seedDefaultBookmarks
import app.db.CursorUtil
import app.db.DBUtil
import app.domain.BrowserSyncManager
import app.download.BookmarkEntity
import app.workdb.Converters
import com.ai.king.browser.db.BrowserDB

/**
 * Loads the bookmarks and folders inside the folder [parentId] ("0" is the root) for the current
 * account and posts them to [viewModel]'s result; [searching] marks the list as search results.
 * The default bookmarks are seeded the first time the root is opened.
 */
class LoadFolderCoroutine(
    private val viewModel: BookmarkViewModel,
    private val searching: Boolean,
    private val parentId: String,
) {
    suspend fun run() {
        // seedDefaultBookmarks runs only for the root and before the query, so the seeded rows are
        // already in the table when the root is read.
        if (parentId == "0") seedDefaultBookmarks()
        val dao = BrowserDB.AUTO_MIGRATION_2.getAggregationGarbageDao().getQuickIconDao()
        val query = RoomSQLiteQuery.acquire(
            "select * from bookmark where uin=? and parentId=? and deleteStatus=? and isHide=? order by createTime desc", 4
        )
        query.bindLong(1, BrowserSyncManager.getEnterRespSequence())
        query.bindString(2, parentId)
        query.bindString(3, "EXIST")
        // isHide bound to 0 leaves hidden rows out, and the SQL already orders rows by createTime,
        // newest first.
        query.bindLong(4, 0L)
        val db = dao.db
        db.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(db, query, false)
        // found is the sorted list. sortedBy is stable, so rows [link X t=3, folder F t=2, link Y
        // t=1] become [F, X, Y], keeping newest first within each group.
        val found = try {
            // Column indices are looked up once before the loop. A missing column throws here, and
            // the finally block still closes the cursor and releases the query.
            val uinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uin")
            val typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type")
            val deleteStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleteStatus")
            val nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name")
            val urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url")
            val iconBgColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iconBgColor")
            val parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId")
            val createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime")
            val uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid")
            val isHideIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isHide")
            val isAddIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAdd")
            val updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime")
            // cursor.count only presizes the list.
            val entities = ArrayList<BookmarkEntity>(cursor.count)
            while (cursor.moveToNext()) {
                fun text(index: Int): String? = if (cursor.isNull(index)) null else cursor.getString(index)
                entities.add(
                    BookmarkEntity(
                        cursor.getLong(uinIndex),
                        Converters.toBookmarkType(text(typeIndex)),
                        Converters.toDeleteStatus(text(deleteStatusIndex)),
                        text(nameIndex) ?: "",
                        text(urlIndex) ?: "",
                        cursor.getInt(iconBgColorIndex),
                        text(parentIdIndex) ?: "0",
                        cursor.getLong(createTimeIndex),
                        text(uuidIndex) ?: "",
                        cursor.getInt(isHideIndex) != 0,
                        cursor.getInt(isAddIndex) != 0,
                        cursor.getLong(updateTimeIndex),
                    )
                )
            }
            // Folders first, then the bookmarks, each newest first.
            entities.sortedBy { if (it.type == app.bookmark.BookmarkType.FOLDER) 0 else 1 }
        } finally {
            cursor.close()
            query.release()
        }
        // postValue hands the list to the LiveData, which delivers it on the main thread, so run
        // can be called from a background thread.
        viewModel.result.postValue(BookmarkList(found, searching))
    }
}
