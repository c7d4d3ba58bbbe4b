package app.download

import android.database.Cursor
import androidx.room.RoomDatabase
import app.filetype.FileCategory

/**
 * DAO that BrowserDB.getReportDataDao() returns; holds the database its queries run on: the
 * FileData table, the media files found on the device (category stored by its ordinal).
 */
class CacheDao(val database: RoomDatabase) {
    /** The database, under the name the file screens read it by. */
    val db: Any get() = database

    /** Adds the files, replacing rows of the same path. */
    fun insertAll(files: List<FileData>) {
        database.runInTransaction {
            for (file in files) {
                database.updateRows("delete from FileData where data = ?", file.data)
                file.id = database.insertRow(
                    "INSERT INTO `FileData` (`mediaId`,`displayName`,`dateModifiedInSeconds`,`data`,`size`,`ext`,`category`) VALUES (?,?,?,?,?,?,?)",
                    file.mediaId ?: 0L, file.displayName, file.dateModifiedInSeconds, file.data, file.size, file.ext,
                    (file.category ?: FileCategory.UNDEFINE).ordinal,
                )
            }
        }
    }

    /** Every stored file, newest first. */
    val all: List<FileData>
        get() = database.queryRows("SELECT * FROM FileData ORDER BY dateModifiedInSeconds DESC", map = ::toFile)

    /** Deletes the row of one file path. */
    fun deleteByPath(path: String?): Int = database.updateRows("delete from FileData where data = ?", path)

    /** Deletes the given files' rows (matched by id). */
    fun delete(files: List<FileData>) {
        database.runInTransaction { for (file in files) database.updateRows("delete from FileData where id = ?", file.id) }
    }

    /** Writes the files' current values over their rows (matched by id); the media scan's changed files. */
    fun updateItems(files: Collection<FileData>) {
        database.runInTransaction {
            for (file in files) {
                database.updateRows(
                    "UPDATE FileData SET mediaId = ?, displayName = ?, dateModifiedInSeconds = ?, data = ?, size = ?, ext = ?, category = ? WHERE id = ?",
                    file.mediaId ?: 0L, file.displayName, file.dateModifiedInSeconds, file.data, file.size, file.ext,
                    (file.category ?: FileCategory.UNDEFINE).ordinal, file.id,
                )
            }
        }
    }

    /** Deletes the files' rows (matched by id); the media scan's vanished files. */
    fun deleteItems(files: Collection<FileData>) = delete(files.toList())

    /** Adds the files (see [insertAll]); the media scan's new files. */
    fun insertItems(files: Collection<FileData>) = insertAll(files.toList())

    /** The files whose extension is one of extensions, newest first. */
    fun getFilesByExtensions(extensions: Collection<String?>): List<FileData> {
        if (extensions.isEmpty()) return emptyList()
        val marks = extensions.joinToString(",") { "?" }
        return database.queryRows(
            "SELECT * FROM FileData WHERE ext in ($marks) ORDER BY dateModifiedInSeconds DESC", *extensions.toTypedArray(), map = ::toFile,
        )
    }

    companion object {
        /**
         * The Room type converter of the category column for Java writers: the category's ordinal
         * as text (the column keeps the ordinal, as insertAll writes it and toFile reads it).
         */
        @JvmStatic
        fun convertCategory(dao: CacheDao, category: FileCategory): String = category.ordinal.toString()
    }

    private fun toFile(c: Cursor) = FileData().also {
        it.id = c.number("id")
        it.mediaId = c.number("mediaId")
        it.displayName = c.text("displayName") ?: ""
        it.dateModifiedInSeconds = c.number("dateModifiedInSeconds")
        it.data = c.text("data") ?: ""
        it.size = c.number("size")
        it.ext = c.text("ext") ?: ""
        it.category = FileCategory.values().getOrElse(c.number("category").toInt()) { FileCategory.UNDEFINE }
    }
}
