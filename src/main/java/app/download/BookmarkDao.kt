/*
 * Reads and writes bookmark rows through Room for the uin returned by getEnterRespSequence. The
 * lookups by name and by url both filter on that uin, a deleteStatus of EXIST and not hidden. They
 * map each matching row to a BookmarkEntity and return the first one, or null. Each write method
 * wraps a single adapter call in its own transaction, so a batch is either stored whole or rolled
 * back. The adapters are built once per DAO and shared by every call.
 */
package app.download

import android.database.Cursor
import app.bookmark.BookmarkType
import app.bookmark.DeleteStatus
import app.domain.EnterRespStore as BrowserSyncManager
import app.workdb.ActivityNavigator
import com.facebook.login.v_2
import dj.o_2
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomDatabase

class BookmarkDao(private val __db: RoomDatabase) {
    private val __converters = ActivityNavigator(3)
    private val __insertionAdapterOfBookmarkEntity = l5.b_2(this, __db, 7)
    val __deletionAdapterOfBookmarkEntity = BookmarkChangeAdapter(__db, 0)
    private val __updateAdapterOfBookmarkEntity = BookmarkChangeAdapter(__db, 1)

    /** The database, for the raw bookmark queries of the history screen. */
    val db: RoomDatabase get() = __db

    /**
     * The current user's visible bookmark with this name (the Home quick link of that name), or
     * null; a null name matches nothing.
     */
    fun findByName(name: String?): app.download.BookmarkEntity? {
        if (name == null) return null
        // Every matching row is mapped before firstOrNull picks one. With no ORDER BY, SQLite
        // fixes no order, so if several visible rows share the name, which one comes back is not
        // fixed. NULL text columns become empty strings here, and any nonzero flag reads as true.
        return __db.queryRows(
            "select * from bookmark where uin=? and name=? and deleteStatus=? and isHide=0",
            BrowserSyncManager.getEnterRespSequence(), name, DeleteStatus.EXIST.name,
        ) { c ->
            app.download.BookmarkEntity(
                c.number("uin"), ActivityNavigator.toBookmarkType(c.text("type")),
                ActivityNavigator.toDeleteStatus(c.text("deleteStatus")), c.text("name") ?: "", c.text("url") ?: "",
                c.number("iconBgColor").toInt(), c.text("parentId") ?: "", c.number("createTime"), c.text("uuid") ?: "",
                c.number("isHide") != 0L, c.number("isAdd") != 0L, c.number("updateTime"),
            )
        }.firstOrNull()
    }

    /** Writes the changed rows back (matched by their primary key), in one transaction. */
    fun updateAll(bookmarks: List<app.download.BookmarkEntity>) {
        // This is Room's check that this blocking call is not made inside a suspending
        // transaction. It runs before the transaction opens.
        this.__db.assertNotSuspendingTransaction()
        this.__db.beginTransaction()
        try {
            this.__updateAdapterOfBookmarkEntity.handleMultiple(bookmarks)
            // Success is marked only after handleMultiple returns. An exception from any row skips
            // this line, and endTransaction then rolls back every row of the list, not just the
            // failing one.
            this.__db.setTransactionSuccessful()
        } finally {
            // Running in finally, this closes the transaction on every path. It commits only when
            // the transaction was marked successful.
            this.__db.endTransaction()
        }
    }

    /** Writes one changed row back (matched by its primary key), in one transaction. */
    fun update(bookmark: app.download.BookmarkEntity) {
        this.__db.assertNotSuspendingTransaction()
        this.__db.beginTransaction()
        try {
            this.__updateAdapterOfBookmarkEntity.handle(bookmark)
            this.__db.setTransactionSuccessful()
        } finally {
            this.__db.endTransaction()
        }
    }

    fun insert(bookmark: app.download.BookmarkEntity) {
        this.__db.assertNotSuspendingTransaction()
        this.__db.beginTransaction()
        try {
            this.__insertionAdapterOfBookmarkEntity.insert(bookmark)
            this.__db.setTransactionSuccessful()
        } finally {
            this.__db.endTransaction()
        }
    }

    fun insertAll(bookmarks: List<app.download.BookmarkEntity?>) {
        this.__db.assertNotSuspendingTransaction()
        this.__db.beginTransaction()
        try {
            // The whole list goes in one transaction, so a failing element also undoes the
            // elements already inserted.
            this.__insertionAdapterOfBookmarkEntity.insert(bookmarks)
            this.__db.setTransactionSuccessful()
        } finally {
            this.__db.endTransaction()
        }
    }

    fun findByUrl(url: String?): app.download.BookmarkEntity? {
        // A null url returns before any statement is acquired, so there is nothing to release.
        if (url == null) {
            return null
        }
        val _cursorIndexOfUin: Int
        val _cursorIndexOfType: Int
        val _cursorIndexOfDeleteStatus: Int
        val _cursorIndexOfName: Int
        val _cursorIndexOfUrl: Int
        val _cursorIndexOfIconBgColor: Int
        val _cursorIndexOfParentId: Int
        val _cursorIndexOfCreateTime: Int
        val _cursorIndexOfUuid: Int
        val _cursorIndexOfIsHide: Int
        val _cursorIndexOfIsAdd: Int
        val _cursorIndexOfUpdateTime: Int
        val uin = BrowserSyncManager.getEnterRespSequence()
        val deleteStatus: DeleteStatus = DeleteStatus.EXIST
        val _statement: androidx.room.RoomSQLiteQuery =
            RoomSQLiteQuery.acquire("select * from bookmark where uin=? and url=? and deleteStatus=? and isHide=?", 4)
        var _argIndex = 1
        _statement.bindLong(_argIndex, uin)
        _argIndex = 2
        _statement.bindString(_argIndex, url)
        _argIndex = 3
        _statement.bindString(_argIndex, deleteStatus.name)
        _argIndex = 4
        _statement.bindLong(_argIndex, 0)
        this.__db.assertNotSuspendingTransaction()
        // The cursor and the statement are both released in the finally block, on the return path
        // and on any exception.
        val _cursor: Cursor = o_2.i0(this.__db, _statement, false)
        try {
            // Column positions are resolved once, before the loop, and each row is then read by
            // position.
            _cursorIndexOfUin = v_2.r(_cursor, "uin")
            _cursorIndexOfType = v_2.r(_cursor, "type")
            _cursorIndexOfDeleteStatus = v_2.r(_cursor, "deleteStatus")
            _cursorIndexOfName = v_2.r(_cursor, "name")
            _cursorIndexOfUrl = v_2.r(_cursor, "url")
            _cursorIndexOfIconBgColor = v_2.r(_cursor, "iconBgColor")
            _cursorIndexOfParentId = v_2.r(_cursor, "parentId")
            _cursorIndexOfCreateTime = v_2.r(_cursor, "createTime")
            _cursorIndexOfUuid = v_2.r(_cursor, "uuid")
            _cursorIndexOfIsHide = v_2.r(_cursor, "isHide")
            _cursorIndexOfIsAdd = v_2.r(_cursor, "isAdd")
            _cursorIndexOfUpdateTime = v_2.r(_cursor, "updateTime")
            val _result: MutableList<app.download.BookmarkEntity> =
                ArrayList<app.download.BookmarkEntity>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: app.download.BookmarkEntity
                val _tmpUin: Long
                _tmpUin = _cursor.getLong(_cursorIndexOfUin)
                val _tmpType: BookmarkType
                val _tmp: String?
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfType)
                }
                _tmpType = ActivityNavigator.toBookmarkType(_tmp)
                val _tmpDeleteStatus: DeleteStatus
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfDeleteStatus)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfDeleteStatus)
                }
                _tmpDeleteStatus = ActivityNavigator.toDeleteStatus(_tmp_1)
                val _tmpName: String
                _tmpName = _cursor.getString(_cursorIndexOfName)
                val _tmpUrl: String
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
                val _tmpIconBgColor: Int
                _tmpIconBgColor = _cursor.getInt(_cursorIndexOfIconBgColor)
                val _tmpParentId: String
                _tmpParentId = _cursor.getString(_cursorIndexOfParentId)
                val _tmpCreateTime: Long
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
                val _tmpUuid: String
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid)
                val _tmpIsHide: Boolean
                val _tmp_2: Int
                // Booleans are stored as integers: 0 reads as false, and any other value, such as
                // 1, reads as true.
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsHide)
                _tmpIsHide = _tmp_2 != 0
                val _tmpIsAdd: Boolean
                val _tmp_3: Int
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsAdd)
                _tmpIsAdd = _tmp_3 != 0
                val _tmpUpdateTime: Long
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime)
                _item =
                    app.download.BookmarkEntity(
                        _tmpUin,
                        _tmpType,
                        _tmpDeleteStatus,
                        _tmpName,
                        _tmpUrl,
                        _tmpIconBgColor,
                        _tmpParentId,
                        _tmpCreateTime,
                        _tmpUuid,
                        _tmpIsHide,
                        _tmpIsAdd,
                        _tmpUpdateTime,
                    )
                _result.add(_item)
            }
            // The primary key is uin and uuid, not url, so several visible rows can share one url.
            // All of them are mapped, and only the first the cursor yielded is returned.
            return if (!_result.isEmpty()) _result[0] else null
        } finally {
            _cursor.close()
            // release hands the query back to Room's statement pool so it can be reused.
            _statement.release()
        }
    }
}
