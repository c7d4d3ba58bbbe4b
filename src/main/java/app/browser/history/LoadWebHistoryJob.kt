/*
 * Reads the current uin's web history rows with deleteStatus EXIST, newest createTime first, and
 * posts them to the view model's dataLive. run picks one of two queries: with hiddenOnly it also
 * requires isHide = 1, otherwise hidden and visible rows both come back. Both queries go through
 * queryHistory, which maps every row to a WebHistoryEntity and, in a finally block, closes the
 * cursor and releases the query it was given.
 */
package app.browser.history

import android.database.Cursor
import app.domain.BrowserSyncManager
import app.download.WebHistoryDao
import app.download.AppSettings as WebHistoryEntity
import app.workdb.Converters
import com.facebook.login.v_2
import dj.o_2
import androidx.room.RoomSQLiteQuery

private fun Cursor.stringOrNull(index: Int): String? = if (isNull(index)) null else getString(index)

class LoadWebHistoryJob(private val hiddenOnly: Boolean, private val repository: BrowserViewModel) {

    suspend fun run() {
        // The two branches differ only in the extra isHide placeholder, which is why the first
        // query is acquired with 3 arguments and the second with 2.
        val entities = if (hiddenOnly) {
            val dao = repository.lazyUrls.value
            val uin = BrowserSyncManager.getEnterRespSequence()
            val query = RoomSQLiteQuery.acquire("select * from webhistory where uin= (?) and deleteStatus = (?) and isHide = (?) order by createTime desc", 3)
            query.n(1, uin)
            query.i(2, "EXIST")
            query.n(3, 1)
            queryHistory(dao, query)
        } else {
            val dao = repository.lazyUrls.value
            val uin = BrowserSyncManager.getEnterRespSequence()
            val query = RoomSQLiteQuery.acquire("select * from webhistory where uin= (?) and deleteStatus = (?) order by createTime desc", 2)
            query.n(1, uin)
            query.i(2, "EXIST")
            queryHistory(dao, query)
        }
        // Reached only if queryHistory returned, so a failure leaves dataLive unchanged.
        repository.dataLive.l(entities)
    }

    // Expects a query already filled for every placeholder, and releases it itself, so callers
    // must not reuse or release it afterwards.
    private fun queryHistory(dao: WebHistoryDao, query: androidx.room.RoomSQLiteQuery): ArrayList<WebHistoryEntity> {
        val db = dao.database
        db.b()
        val cursor = o_2.i0(db, query, false)
        return try {
            val idIndex = v_2.r(cursor, "id")
            val uinIndex = v_2.r(cursor, "uin")
            val nameIndex = v_2.r(cursor, "name")
            val iconUrlIndex = v_2.r(cursor, "iconUrl")
            val iconBgColorIndex = v_2.r(cursor, "iconBgColor")
            val urlIndex = v_2.r(cursor, "url")
            val firstNameIndex = v_2.r(cursor, "firstName")
            val localIconIndex = v_2.r(cursor, "localIcon")
            val backgroundNumberIndex = v_2.r(cursor, "backgroundNumber")
            val createTimeIndex = v_2.r(cursor, "createTime")
            val deleteStatusIndex = v_2.r(cursor, "deleteStatus")
            val updateTimeIndex = v_2.r(cursor, "updateTime")
            val isHideIndex = v_2.r(cursor, "isHide")
            // Sized from cursor.count so the list does not grow while rows are added.
            val list = ArrayList<WebHistoryEntity>(cursor.count)
            while (cursor.moveToNext()) {
                val entity = WebHistoryEntity()
                // Fields are filled from columns as written here, not by matching names: for
                // example id goes to lastUpdateTime, uin to createdTime, url to folder and isHide
                // to enabled.
                entity.lastUpdateTime = cursor.getLong(idIndex)
                entity.createdTime = cursor.getLong(uinIndex)
                // The !! operators make a NULL in name, iconUrl, url, firstName or localIcon, or a
                // null from toDeleteStatus, throw NullPointerException; the finally block still
                // closes the cursor and releases the query, and nothing is posted.
                entity.title = cursor.stringOrNull(nameIndex)!!
                entity.subtitle = cursor.stringOrNull(iconUrlIndex)!!
                entity.priority = cursor.getInt(iconBgColorIndex)
                entity.folder = cursor.stringOrNull(urlIndex)!!
                entity.source = cursor.stringOrNull(firstNameIndex)!!
                entity.note = cursor.stringOrNull(localIconIndex)!!
                entity.retryCount = cursor.getInt(backgroundNumberIndex)
                entity.timeout = cursor.getLong(createTimeIndex)
                entity.policy = Converters.toDeleteStatus(cursor.stringOrNull(deleteStatusIndex))!!
                entity.lastCheckTime = cursor.getLong(updateTimeIndex)
                // Any non-zero isHide, such as 1, sets enabled to true.
                entity.enabled = cursor.getInt(isHideIndex) != 0
                list.add(entity)
            }
            list
        } finally {
            cursor.close()
            query.release()
        }
    }

}
