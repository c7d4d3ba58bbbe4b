/*
 * Room change adapter for the bookmark table. createQuery picks a DELETE or a full UPDATE by kind,
 * and bind fills that statement's placeholders in order, so both must list the columns the same
 * way.
 */
package app.download

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/** Deletes (kind 0) or updates (kind 1) bookmark rows, matched by their uin and uuid. */
class BookmarkChangeAdapter(database: RoomDatabase, private val kind: Int) : EntityDeletionOrUpdateAdapter<BookmarkEntity>(database) {
    override fun createQuery(): String = if (kind == 0) {
        "DELETE FROM `bookmark` WHERE `uin` = ? AND `uuid` = ?"
    } else {
        "UPDATE OR ABORT `bookmark` SET `uin` = ?,`type` = ?,`deleteStatus` = ?,`name` = ?,`url` = ?,`iconBgColor` = ?,`parentId` = ?,`createTime` = ?,`uuid` = ?,`isHide` = ?,`isAdd` = ?,`updateTime` = ? WHERE `uin` = ? AND `uuid` = ?"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: BookmarkEntity) {
        var index = 1
        // For kind 1, the twelve SET values go first, in createQuery's column order. Enums are
        // stored by name and booleans as 1 or 0.
        if (kind != 0) {
            statement.bindLong(index++, entity.uin)
            statement.bindString(index++, entity.type.name)
            statement.bindString(index++, entity.deleteStatus.name)
            statement.bindString(index++, entity.name)
            statement.bindString(index++, entity.url)
            statement.bindLong(index++, entity.iconBgColor.toLong())
            statement.bindString(index++, entity.parentId)
            statement.bindLong(index++, entity.createTime)
            statement.bindString(index++, entity.uuid)
            statement.bindLong(index++, if (entity.isHide) 1L else 0L)
            statement.bindLong(index++, if (entity.isAdd) 1L else 0L)
            statement.bindLong(index++, entity.updateTime)
        }
        // The WHERE pair always comes last: it takes positions 1 and 2 on a delete, and 13 and 14
        // on an update, because index then stands at 13.
        statement.bindLong(index++, entity.uin)
        statement.bindString(index, entity.uuid)
    }
}
