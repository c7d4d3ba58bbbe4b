package app.download

import android.database.Cursor
import androidx.room.RoomDatabase

/**
 * The download_data DAO (BrowserDB.getNavigationDataDao()): one row per file download, read into
 * a ReaderSettings (mode = id, taskId, url, fileName, filePath, startTime = downloadSize, endTime =
 * totalSize, count = progress, source = fileType, status = state, language = speed, summary =
 * averageSpeed, position = createTime). State 4 marks a deleted download.
 */
class DownloadDataDao(val database: RoomDatabase) {
    private val columns = "`taskId`,`url`,`fileName`,`filePath`,`downloadSize`,`totalSize`,`progress`,`fileType`,`state`,`speed`,`averageSpeed`,`createTime`"

    private fun values(t: ReaderSettings): Array<Any?> = arrayOf(
        t.taskId, t.url, t.fileName, t.filePath, t.startTime, t.endTime, t.count.toDouble(), t.source,
        t.status, t.language, t.summary, t.position,
    )

    /**
     * Adds one download row and keeps its new id in the entry; an entry that already has an id
     * (mode) replaces its row, as Room's REPLACE insert does.
     */
    fun insertTask(task: ReaderSettings) {
        task.mode = database.insertRow("INSERT OR REPLACE INTO `download_data` (`id`,$columns) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)", task.mode, *values(task)).toInt()
    }

    /** Same as insertTask. */
    fun insert(task: ReaderSettings) = insertTask(task)

    /** Same as insertTask. */
    fun saveTask(task: ReaderSettings) = insertTask(task)

    /** Writes the entry back over its row (matched by id). */
    fun updateTask(task: ReaderSettings): Int = database.updateRows(
        "UPDATE `download_data` SET `taskId` = ?,`url` = ?,`fileName` = ?,`filePath` = ?,`downloadSize` = ?,`totalSize` = ?,`progress` = ?,`fileType` = ?,`state` = ?,`speed` = ?,`averageSpeed` = ?,`createTime` = ? WHERE `id` = ?",
        *values(task), task.mode,
    )

    /** Same as updateTask. */
    fun update(task: ReaderSettings): Int = updateTask(task)

    /** Deletes the entry's row (matched by id). */
    fun delete(task: ReaderSettings): Int = database.updateRows("DELETE FROM `download_data` WHERE `id` = ?", task.mode)

    /** Deletes the rows of one url and file name. */
    fun deleteByUrlAndName(url: String?, fileName: String?): Int =
        database.updateRows("delete from download_data where url = ? and fileName = ?", url, fileName)

    /** Deletes the rows of one url. */
    fun deleteByUrl(url: String?): Int = database.updateRows("delete from download_data where url = ?", url)

    /** Deletes every download row. */
    fun deleteAll(): Int = database.updateRows("delete from download_data")

    /** Stores the progress of a running download (name = url, title = file name, count = bytes so far). */
    fun updateProgress(progress: Int, name: String?, title: String?, speed: Any?, avgSpeed: Any?, count: Long, state: Int): Int =
        database.updateRows(
            "update download_data set downloadSize = ?, progress = ?, state = ?, speed = ?, averageSpeed = ? where url = ? and fileName = ?",
            count, progress, state, speed, avgSpeed, name, title,
        )

    /** Stores where a finished download's file is (filePath) and its size (totalSize). */
    fun updateFilePath(url: String?, fileName: String?, path: String?, totalSize: Long): Int =
        database.updateRows(
            "update download_data set filePath = ?, totalSize = ? where url = ? and fileName = ?",
            path, totalSize, url, fileName,
        )

    /** The highest task id of the downloads not deleted. */
    fun maxTaskId(): Int = database.queryRows("select max(`taskId`) from download_data where state is not 4") { it.getInt(0) }.firstOrNull() ?: 0

    /** The lowest task id of the downloads not deleted. */
    fun minTaskId(): Int = database.queryRows("select min(`taskId`) from download_data where state is not 4") { it.getInt(0) }.firstOrNull() ?: 0

    /** The id of the row of one url and file name, 0 when there is none. */
    fun getIdByUrlAndFileName(url: String?, fileName: String?): Int =
        database.queryRows("select id from download_data where url = ? and fileName = ?", url, fileName) { it.getInt(0) }.firstOrNull() ?: 0

    /** The first row of one url, or null. */
    fun getTaskByUrl(url: String?): ReaderSettings? =
        database.queryRows("select * from download_data where url = ?", url, map = ::toTask).firstOrNull()

    /** The first row of one url and file name, or null. */
    fun getTaskByUrlAndFileName(url: String?, fileName: String?): ReaderSettings? =
        database.queryRows("select * from download_data where url = ? and fileName = ?", url, fileName, map = ::toTask).firstOrNull()

    /** The row of one url and download task id, or null. */
    fun findByUrlAndId(url: String, taskId: Int): ReaderSettings? =
        database.queryRows("select * from download_data where url = ? and taskId = ?", url, taskId, map = ::toTask).firstOrNull()

    /** The rows whose file name starts with name and ends with the extension ext. */
    fun getTasksByFileName(name: String?, ext: String?): ArrayList<ReaderSettings> =
        ArrayList(database.queryRows("SELECT * FROM download_data WHERE fileName LIKE ? || '%.' || ?", name, ext, map = ::toTask))

    /** Same as deleteByUrlAndName. */
    fun delete(url: String?, fileName: String?): Int = deleteByUrlAndName(url, fileName)

    /** Same as saveTask. */
    fun save(task: ReaderSettings) = insertTask(task)

    /** Same as getTaskByUrlAndFileName. */
    fun findByUrlAndName(url: String?, fileName: String?): ReaderSettings? = getTaskByUrlAndFileName(url, fileName)

    /** Same as getTaskByUrlAndFileName. */
    fun find(url: String?, fileName: String?): ReaderSettings? = getTaskByUrlAndFileName(url, fileName)

    /** Same as getIdByUrlAndFileName. */
    fun findId(url: String?, fileName: String?): Int = getIdByUrlAndFileName(url, fileName)

    /** Same as minTaskId. */
    fun minIndex(): Int = minTaskId()

    /** Same as maxTaskId. */
    fun maxIndex(): Int = maxTaskId()

    /** Same as getTasksByFileName. */
    fun queryByName(name: String?, ext: String?): ArrayList<ReaderSettings> = getTasksByFileName(name, ext)

    /** The rows of the file at path. */
    fun getByFilePath(path: String?): List<ReaderSettings> =
        database.queryRows("select * from download_data where filePath = ?", path, map = ::toTask)

    /** Every download row, newest first. */
    fun getAll(): List<ReaderSettings> = database.queryRows("select * from download_data order by createTime desc", map = ::toTask)

    private fun toTask(c: Cursor): ReaderSettings = ReaderSettings().also { task ->
        task.mode = c.number("id").toInt()
        task.taskId = c.number("taskId").toInt()
        task.url = c.text("url") ?: ""
        task.fileName = c.text("fileName") ?: ""
        task.filePath = c.text("filePath") ?: ""
        task.startTime = c.number("downloadSize")
        task.endTime = c.number("totalSize")
        task.count = c.getDouble(c.getColumnIndexOrThrow("progress")).toInt()
        task.source = c.text("fileType") ?: ""
        task.status = c.number("state").toInt()
        task.language = c.text("speed") ?: ""
        task.summary = c.text("averageSpeed") ?: ""
        task.position = c.number("createTime")
    }

    /** The database the rows live in (the name the generated Room code gave it). */
    val db: RoomDatabase get() = database

    /** Same as db. */
    val __db: RoomDatabase get() = database
}
