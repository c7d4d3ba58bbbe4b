/*
 * Reads the current account's navigation entries from the navidata table in new_index order, maps
 * each row to a NaviEntity and publishes the list to the given state's drafts holder. The query is
 * built and bound by hand and then read through a cursor. The cursor is closed and the query
 * released even when mapping throws.
 */
package app.navi

import app.domain.BrowserSyncManager
import com.ai.king.browser.db.BrowserDB
import com.facebook.login.v_2
import util.ViewUtils
import androidx.room.RoomSQLiteQuery
import navidata.NaviEntity

/**
 * 加载导航数据
 */
suspend fun loadNaviData(favoriteManager: ScanState) {
    // 查询当前帐号的数据
    val dao = BrowserDB.getInstance().navigationDao()
    val uin = BrowserSyncManager.enterRespSequence
    val query = RoomSQLiteQuery.acquire("select * from navidata where uin= (?) order by new_index asc", 1)
    query.bindLong(1, uin)
    // The cursor is read directly, so this call must not run inside a suspending Room transaction;
    // the assertion fails immediately if it does.
    dao.database.assertNotSuspendingTransaction()
    val cursor = ViewUtils.query(dao.database, query, false)
    val naviGarbageEntities: ArrayList<NaviEntity>
    try {
        // Each column index is looked up once before the loop, so every row is read by index.
        val idIndex = v_2.r(cursor, "id")
        val uuidIndex = v_2.r(cursor, "uuid")
        val iconUrlIndex = v_2.r(cursor, "icon_url")
        val nameIndex = v_2.r(cursor, "name")
        val urlIndex = v_2.r(cursor, "url")
        val descIndex = v_2.r(cursor, "desc")
        val backgroundColorTypeIndex = v_2.r(cursor, "backgroundColorType")
        val uinIndex = v_2.r(cursor, "uin")
        val uploadStatusIndex = v_2.r(cursor, "uploadStatus")
        val newIndexIndex = v_2.r(cursor, "new_index")
        // The list is sized from the row count so it does not need to grow while it is filled.
        naviGarbageEntities = ArrayList(cursor.count)
        while (cursor.moveToNext()) {
            val entity = NaviEntity()
            entity.id = cursor.getInt(idIndex)
            // 文本列不允许为空，遇到 NULL 时抛出异常
            entity.uuid = (if (cursor.isNull(uuidIndex)) null else cursor.getString(uuidIndex))!!
            entity.iconUrl = (if (cursor.isNull(iconUrlIndex)) null else cursor.getString(iconUrlIndex))!!
            entity.name = (if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex))!!
            entity.url = (if (cursor.isNull(urlIndex)) null else cursor.getString(urlIndex))!!
            entity.desc = (if (cursor.isNull(descIndex)) null else cursor.getString(descIndex))!!
            entity.backgroundColorType = cursor.getInt(backgroundColorTypeIndex)
            entity.uin = cursor.getLong(uinIndex)
            entity.uploadStatus = cursor.getInt(uploadStatusIndex)
            entity.newIndex = cursor.getInt(newIndexIndex)
            naviGarbageEntities.add(entity)
        }
    } finally {
        cursor.close()
        // release hands the query object back to Room's shared pool, so it must not be touched
        // after this point.
        query.release()
    }

    // A new copy of the built list is what gets published.
    ArrayList(naviGarbageEntities).let { drafts ->
        favoriteManager.drafts.update(drafts)
    }
}
