/*
 * Loads the bookmarks whose name and url match the given values, for the uin returned by
 * BrowserSyncManager.getEnterRespSequence, with EXIST and 0 supplied for the deleteStatus and
 * isHide placeholders, and posts them to the view model's stateLive. run builds a five-placeholder
 * RoomSQLiteQuery, reads every row of the cursor into BookmarkEntity objects, then closes the
 * cursor and releases the query before publishing. The uin is fetched on each run, so rerunning a
 * job reads the value current at that time.
 */
package app.browser.history

import android.database.Cursor
import app.domain.BrowserSyncManager
import app.download.BookmarkEntity
import app.workdb.Converters
import com.facebook.login.v_2
import dj.o_2
import androidx.room.RoomSQLiteQuery

/**
 * Reads a column as String, giving null for a NULL cell instead of calling getString; each caller
 * then picks its own default.
 */
private fun Cursor.stringOrNull(index: Int): String? = if (isNull(index)) null else getString(index)

class LoadBookmarksJob(
    private val repository: BrowserViewModel,
    private val name: String?,
    private val url: String?
) {

    /** The name the history menu calls it by. */
    suspend fun execute() = run()

    suspend fun run() {
        val dao = repository.lazyTitles.value
        val uin = BrowserSyncManager.getEnterRespSequence()
        // Placeholder positions used below count from 1 in SQL order: uin, name, url,
        // deleteStatus, isHide.
        val query = RoomSQLiteQuery.acquire("select * from bookmark where uin=? and name=? and url=? and deleteStatus=? and isHide=?", 5)
        query.n(1, uin)
        // name and url are nullable, so each takes one of two calls, and only the non-null branch
        // passes the string itself.
        if (name == null) {
            query.s(2)
        } else {
            query.i(2, name)
        }
        if (url == null) {
            query.s(3)
        } else {
            query.i(3, url)
        }
        query.i(4, "EXIST")
        query.n(5, 0)
        val db = dao.db
        db.b()
        val cursor = o_2.i0(db, query, false)
        // Everything after the cursor is opened sits in try, so a failing row still closes the
        // cursor and releases the query in finally; entities is set only if all rows were read.
        val entities = try {
            // Column positions are looked up once by name, so the loop works whatever column order
            // select * returns.
            val uinIndex = v_2.r(cursor, "uin")
            val typeIndex = v_2.r(cursor, "type")
            val deleteStatusIndex = v_2.r(cursor, "deleteStatus")
            val nameIndex = v_2.r(cursor, "name")
            val urlIndex = v_2.r(cursor, "url")
            val iconBgColorIndex = v_2.r(cursor, "iconBgColor")
            val parentIdIndex = v_2.r(cursor, "parentId")
            val createTimeIndex = v_2.r(cursor, "createTime")
            val uuidIndex = v_2.r(cursor, "uuid")
            val isHideIndex = v_2.r(cursor, "isHide")
            val isAddIndex = v_2.r(cursor, "isAdd")
            val updateTimeIndex = v_2.r(cursor, "updateTime")
            val list = ArrayList<BookmarkEntity>(cursor.count)
            while (cursor.moveToNext()) {
                val rowUin = cursor.getLong(uinIndex)
                val type = Converters.toBookmarkType(cursor.stringOrNull(typeIndex))
                val deleteStatus = Converters.toDeleteStatus(cursor.stringOrNull(deleteStatusIndex))
                val bookmarkName = cursor.stringOrNull(nameIndex)
                val bookmarkUrl = cursor.stringOrNull(urlIndex)
                val iconBgColor = cursor.getInt(iconBgColorIndex)
                val parentId = cursor.stringOrNull(parentIdIndex)
                val createTime = cursor.getLong(createTimeIndex)
                val uuid = cursor.stringOrNull(uuidIndex)
                // Integer flags become booleans: any non-zero value, such as 1, gives true, and 0
                // gives false.
                val isHide = cursor.getInt(isHideIndex) != 0
                val isAdd = cursor.getInt(isAddIndex) != 0
                val updateTime = cursor.getLong(updateTimeIndex)
                // NULL text columns get defaults: name, url and uuid become empty strings and
                // parentId becomes "0", so a row with NULL parentId is built with parentId "0".
                list.add(
                    BookmarkEntity(
                        rowUin, type, deleteStatus, bookmarkName ?: "", bookmarkUrl ?: "", iconBgColor,
                        parentId ?: "0", createTime, uuid ?: "", isHide, isAdd, updateTime
                    )
                )
            }
            list
        } finally {
            cursor.close()
            query.release()
        }
        // Posted after the finally block, so observers never get a list while its cursor is open;
        // no matching rows posts an empty list.
        repository.stateLive.l(entities)
    }

}
