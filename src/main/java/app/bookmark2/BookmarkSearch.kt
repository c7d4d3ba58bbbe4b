/*
 * Searches the current uin's visible URL bookmarks by name or url and posts the matches to the
 * view model's result LiveData. A raw Room query is built with six positional arguments and run
 * against the DAO's database. Each cursor row is mapped into a BookmarkEntity, with defaults for
 * NULL columns, and the cursor and statement are released in a finally block before posting.
 */
package app.bookmark2

import android.database.Cursor
import app.bookmark.BookmarkList
import app.download.BookmarkEntity
import app.domain.BrowserSyncManager
import com.ai.king.browser.db.BrowserDB
import com.facebook.login.v_2
import dj.o_2
import androidx.room.RoomSQLiteQuery
import app.workdb.ActivityNavigator
import app.browser.history.b
import app.browser.history.i
import app.browser.history.n

class BookmarkSearch(
    private val query: String,
    private val viewModel: BookmarkViewModel
) {
  suspend fun run() {
    val dao = BrowserDB.AUTO_MIGRATION_2.getAggregationGarbageDao()
        .getQuickIconDao()

    // LIKE pattern that matches the query anywhere, e.g. "news" gives "%news%"; any % or _ in the
    // query also act as wildcards.
    val pattern = "%$query%"

    val uin = BrowserSyncManager.getEnterRespSequence()

    // Visible, existing URL bookmarks whose name or url contains the query
    val statement = RoomSQLiteQuery.acquire("select * from bookmark where uin=? and type=? and (name like ? or url like ?) and deleteStatus=? and isHide=?", 6)
    statement.n(1, uin)
    statement.i(2, "URL")
    statement.i(3, pattern)
    statement.i(4, pattern)
    statement.i(5, "EXIST")
    statement.n(6, 0L)

    val database = dao.db
    database.b()
    val cursor: Cursor = o_2.i0(database, statement, false)
    val found = try {
      // Indices are looked up by column name, so the row mapping does not depend on the column
      // order of select *.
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
      val entities = ArrayList<BookmarkEntity>(cursor.count)
      while (cursor.moveToNext()) {
        val rowUin = cursor.getLong(uinIndex)
        val type = ActivityNavigator.toBookmarkType(
            if (cursor.isNull(typeIndex)) null else cursor.getString(typeIndex))
        val deleteStatus = ActivityNavigator.toDeleteStatus(
            if (cursor.isNull(deleteStatusIndex)) null else cursor.getString(deleteStatusIndex))
        val name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
        val url = if (cursor.isNull(urlIndex)) null else cursor.getString(urlIndex)
        val iconBgColor = cursor.getInt(iconBgColorIndex)
        val parentId = if (cursor.isNull(parentIdIndex)) null else cursor.getString(parentIdIndex)
        val createTime = cursor.getLong(createTimeIndex)
        val uuid = if (cursor.isNull(uuidIndex)) null else cursor.getString(uuidIndex)
        val isHide = cursor.getInt(isHideIndex) != 0
        val isAdd = cursor.getInt(isAddIndex) != 0
        val updateTime = cursor.getLong(updateTimeIndex)
        // A NULL name, url or uuid becomes an empty string, and a NULL parentId becomes "0".
        entities.add(BookmarkEntity(rowUin, type, deleteStatus, name ?: "", url ?: "", iconBgColor,
            parentId ?: "0", createTime, uuid ?: "", isHide, isAdd, updateTime))
      }
      entities
    } finally {
      cursor.close()
      statement.release()
    }

    // postValue can be called from any thread; observers receive the list on the main thread.
    viewModel.result.postValue(BookmarkList(found, true))
  }
}
