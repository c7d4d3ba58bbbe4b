package app.download

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * The m3u8_download_data DAO (BrowserDB.getNewsDetailDao()): one row per m3u8 download, read into
 * a TaskRecord2 (priority = id, name = url, title = name, subtitle = redirectUrl, createTime =
 * totalSize, updateTime = downloadSize, retryCount = tsSize, state = tsCompleteSize, totalBytes =
 * createTime, downloadedBytes = duration, url = dir, path = thumb).
 */
class M3u8TaskDao(val database: RoomDatabase) {
    /** The database, under the name the download jobs read it by. */
    val db: Any get() = database

    /** Deletes a row by its id (TaskRecord2.priority). */
    @JvmField
    val deletionAdapter = object : EntityDeletionOrUpdateAdapter<TaskRecord2>(database) {
        override fun createQuery() = "DELETE FROM `m3u8_download_data` WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: TaskRecord2) = statement.bindLong(1, entity.priority.toLong())
    }

    /** Adds one m3u8 download row. */
    fun insertRecord(r: TaskRecord2?) {
        if (r == null) return
        database.insertRow(
            "INSERT INTO `m3u8_download_data` (`url`,`name`,`redirectUrl`,`totalSize`,`downloadSize`,`tsSize`,`tsCompleteSize`,`createTime`,`duration`,`dir`,`thumb`) VALUES (?,?,?,?,?,?,?,?,?,?,?)",
            r.name, r.title, r.subtitle, r.createTime ?: 0L, r.updateTime ?: 0L, r.retryCount ?: 0, r.state ?: 0,
            r.totalBytes ?: 0L, (r.downloadedBytes ?: 0L).toDouble(), r.url, r.path,
        )
    }

    /** Removes the rows of one url and file name. */
    fun deleteByUrlAndName(url: String?, name: String?): Int =
        database.updateRows("delete from m3u8_download_data where url = ? and name = ?", url, name)

    /** Same as deleteByUrlAndName. */
    fun delete(url: String?, name: String?): Int = deleteByUrlAndName(url, name)

    /** The id of the row of one url and file name, 0 when there is none. */
    fun findIdByUrlAndName(url: String?, name: String?): Int =
        database.queryRows("select id from m3u8_download_data where url = ? and name = ?", url, name) { it.getInt(0) }
            .firstOrNull() ?: 0

    /** The row of one url and file name, or null. */
    fun findByUrlAndName(url: String?, name: String?): TaskRecord2? =
        database.queryRows("select * from m3u8_download_data where url = ? and name = ?", url, name, map = ::toRecord)
            .firstOrNull()

    /** Same as findByUrlAndName. */
    fun l(url: String?, name: String?): TaskRecord2? = findByUrlAndName(url, name)

    /** The row whose segments are kept in the folder dir, or null. */
    fun findByDir(dir: String?): TaskRecord2? =
        database.queryRows("select * from m3u8_download_data where dir = ?", dir, map = ::toRecord).firstOrNull()

    /** The row of the download folder a file lies in (the playlist's folder), or null. */
    fun findByPath(path: String?): TaskRecord2? = findByDir(path)

    /** Same as findByPath. */
    fun getByPath(path: String?): TaskRecord2? = findByPath(path)

    /** Writes the record back over its row (matched by id). */
    fun update(r: TaskRecord2): Int = database.updateRows(
        "UPDATE `m3u8_download_data` SET `url` = ?,`name` = ?,`redirectUrl` = ?,`totalSize` = ?,`downloadSize` = ?,`tsSize` = ?,`tsCompleteSize` = ?,`createTime` = ?,`duration` = ?,`dir` = ?,`thumb` = ? WHERE `id` = ?",
        r.name, r.title, r.subtitle, r.createTime ?: 0L, r.updateTime ?: 0L, r.retryCount ?: 0, r.state ?: 0,
        r.totalBytes ?: 0L, (r.downloadedBytes ?: 0L).toDouble(), r.url, r.path, r.priority,
    )

    /** Same as insertRecord. */
    fun save(r: TaskRecord2?) = insertRecord(r)

    /** Same as findByUrlAndName. */
    fun find(url: String?, name: String?): TaskRecord2? = findByUrlAndName(url, name)

    /** Same as findByUrlAndName. */
    fun findByUrlAndFileName(url: String?, name: String?): TaskRecord2? = findByUrlAndName(url, name)

    /** Same as findIdByUrlAndName. */
    fun findId(url: String?, name: String?): Int = findIdByUrlAndName(url, name)

    /** Same as deleteByUrlAndName. */
    fun deleteByUrlAndFileName(url: String?, name: String?): Int = deleteByUrlAndName(url, name)

    private fun toRecord(c: Cursor): TaskRecord2 = TaskRecord2().also { task ->
        task.priority = c.number("id").toInt()
        task.name = c.text("url")
        task.title = c.text("name")
        task.subtitle = c.text("redirectUrl")
        task.createTime = c.number("totalSize")
        task.updateTime = c.number("downloadSize")
        task.retryCount = c.number("tsSize").toInt()
        task.state = c.number("tsCompleteSize").toInt()
        task.totalBytes = c.number("createTime")
        task.downloadedBytes = c.getDouble(c.getColumnIndexOrThrow("duration")).toLong()
        task.url = c.text("dir")
        task.path = c.text("thumb")
    }
}
