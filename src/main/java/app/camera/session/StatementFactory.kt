package app.camera.session

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.download.ReaderSettings

/**
 * The insert statements of the DAOs, one per kind: 20 a webhistory row from an AppSettings
 * (name = title, iconUrl = subtitle, url = folder, firstName = source, localIcon = note,
 * iconBgColor = priority, backgroundNumber = retryCount, createTime = timeout, deleteStatus =
 * policy, updateTime = lastCheckTime, isHide = enabled, uin = createdTime), 8 a download_data row
 * from a ReaderSettings. The owner is the DAO that built it.
 */
class StatementFactory(val owner: Any?, database: RoomDatabase, val kind: Int) : EntityInsertionAdapter<Any>(database) {

    override fun createQuery(): String = when (kind) {
        20 -> "INSERT OR ABORT INTO `webhistory` (`id`,`uin`,`name`,`iconUrl`,`iconBgColor`,`url`,`firstName`,`localIcon`,`backgroundNumber`,`createTime`,`deleteStatus`,`updateTime`,`isHide`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"
        8 -> "INSERT OR ABORT INTO `download_data` (`id`,`taskId`,`url`,`fileName`,`filePath`,`downloadSize`,`totalSize`,`progress`,`fileType`,`state`,`speed`,`averageSpeed`,`createTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"
        else -> throw IllegalArgumentException("no insert statement of kind $kind")
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        val values: Array<Any?> = when (kind) {
            // The AppSettings row is read by its public field names.
            20 -> arrayOf(
                field(entity, "startTime"), field(entity, "createdTime"), field(entity, "title"), field(entity, "subtitle"),
                field(entity, "priority"), field(entity, "folder"), field(entity, "source"), field(entity, "note"),
                field(entity, "retryCount"), field(entity, "timeout"), (field(entity, "policy") as Enum<*>?)?.name ?: "EXIST",
                field(entity, "lastCheckTime"), if (field(entity, "enabled") == true) 1 else 0,
            )
            else -> (entity as ReaderSettings).let {
                arrayOf(
                    it.mode, it.taskId, it.url, it.fileName, it.filePath, it.startTime, it.endTime, it.count.toDouble(),
                    it.source, it.status, it.language, it.summary, it.position,
                )
            }
        }
        androidx.sqlite.db.SimpleSQLiteQuery.bind(statement, values)
    }

    private fun field(entity: Any, name: String): Any? = entity.javaClass.getField(name).get(entity)

    /** Inserts one row of this kind. */
    fun D(entity: Any) = insert(entity)
}
