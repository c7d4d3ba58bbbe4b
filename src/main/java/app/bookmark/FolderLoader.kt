/*
 * Loads bookmark folders from the browser database and hands them to SelectBookmarkFolderActivity.
 * The class has the shape of a coroutine block taking a CoroutineScope and a Continuation. invoke
 * wraps load in a suspend lambda and starts it on that continuation. load queries folder rows and
 * maps each one to a BookmarkEntity. It then appends a synthetic root entry, marks the entry
 * matching the activity's current bookmark id as selected, and posts the list on the main
 * dispatcher.
 */
package app.bookmark

import android.database.Cursor
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import androidx.room.RoomSQLiteQuery
import app.db.CursorUtil
import app.db.DBUtil
import app.domain.BrowserSyncManager
import app.download.BookmarkEntity
import app.navigation.NavigationManager
import app.workdb.ActivityNavigator
import com.ai.king.browser.R
import com.ai.king.browser.db.BrowserDB
import com.ai.king.browser.ui.bookmarkhistory.bookmark.SelectBookmarkFolderActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FolderLoader(private val activity: SelectBookmarkFolderActivity) :
    Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<Any?>, Any?> {

    /** The load as the block the folder picker launches. */
    constructor(activity: SelectBookmarkFolderActivity, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : this(activity)

    override fun invoke(scope: kotlinx.coroutines.CoroutineScope, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
        val block: suspend () -> Any? = { load() }
        // Starts the block on the caller's thread without interception. The return is load's
        // result, or the COROUTINE_SUSPENDED marker when load suspends and is later resumed
        // through continuation.
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }

    suspend fun load() {
        val bookmarkDao = BrowserDB.AUTO_MIGRATION_2.getAggregationGarbageDao().getQuickIconDao()
        // Four placeholders, bound below in order: uin, type, deleteStatus and isHide. Only rows
        // matching all four values are returned.
        val query = RoomSQLiteQuery.acquire(
            "select * from bookmark where uin=? and type=? and deleteStatus=? and isHide=?", 4)
        query.bindLong(1, BrowserSyncManager.getEnterRespSequence())
        query.bindString(2, BookmarkType.FOLDER.name)
        query.bindString(3, DeleteStatus.EXIST.name)
        // isHide is stored as an integer, so 0 selects rows that are not hidden; the loop reads it
        // back the same way, with != 0.
        query.bindLong(4, 0L)
        val db = bookmarkDao.db
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = DBUtil.query(db, query, false)
        val bookmarks: ArrayList<BookmarkEntity>
        try {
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
            bookmarks = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                val uin = cursor.getLong(uinIndex)
                val type = ActivityNavigator.toBookmarkType(if (cursor.isNull(typeIndex)) null else cursor.getString(typeIndex))
                val deleteStatus = ActivityNavigator.toDeleteStatus(if (cursor.isNull(deleteStatusIndex)) null else cursor.getString(deleteStatusIndex))
                val name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                val url = if (cursor.isNull(urlIndex)) null else cursor.getString(urlIndex)
                val iconBgColor = cursor.getInt(iconBgColorIndex)
                val parentId = if (cursor.isNull(parentIdIndex)) null else cursor.getString(parentIdIndex)
                val createTime = cursor.getLong(createTimeIndex)
                val uuid = if (cursor.isNull(uuidIndex)) null else cursor.getString(uuidIndex)
                val isHide = cursor.getInt(isHideIndex) != 0
                val isAdd = cursor.getInt(isAddIndex) != 0
                val updateTime = cursor.getLong(updateTimeIndex)
                // Null text columns become empty strings, and a null parentId becomes "0", the
                // same value as the uuid of the synthetic root entry built below.
                bookmarks.add(BookmarkEntity(uin, type, deleteStatus, name ?: "", url ?: "", iconBgColor, parentId ?: "0", createTime, uuid ?: "", isHide, isAdd, updateTime))
            }
        } finally {
            // Runs even when a column lookup or read throws, so the cursor is closed and the query
            // released before the exception leaves load.
            cursor.close()
            query.release()
        }
        // The query has already run; if the picker is closing, the rows are dropped and
        // showFolders is never called.
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        // Synthetic root folder entry, identified by the uuid "0"
        val bookmarkEntity = BookmarkEntity(
            uin = 0L,
            type = BookmarkType.FOLDER,
            name = activity.getString(R.string.folder_name),
            url = "",
            iconBgColor = 0,
            parentId = "",
            uuid = "0"
        )
        // Root is selected only when the current id is "0"; a current id equal to a folder's uuid
        // selects that folder instead.
        val isRootSelected = activity.currentBookmarkId == bookmarkEntity.uuid
        val isInNavigation = NavigationManager.containsUrl(bookmarkEntity.url)
        val rootItems = listOf(BookmarkItem(bookmark = bookmarkEntity, isSelected = isRootSelected, isInNavigation = isInNavigation))
        val folderItems = bookmarks.map { BookmarkItem(bookmark = it, isSelected = activity.currentBookmarkId == it.uuid) }
        // The root entry goes last, after every folder row.
        val list = folderItems + rootItems
        // Only the hand-off moves to Dispatchers.Main; the query above runs on whatever dispatcher
        // started load.
        withContext(Dispatchers.Main) { activity.showFolders(list) }
    }
}
