package app.download

import android.database.Cursor
import androidx.room.RoomDatabase

/**
 * The quickicon DAO (BrowserDB.getMultiLanguageConfigDao()): the icon file saved for a page
 * (VersionedRecord: name = icon path, value = page url, version 2 for a favicon, 1 for a touch
 * icon).
 */
class SiteIconDao(val database: RoomDatabase) {
    /** Stores the icon of a page, replacing the one stored before in the same version. */
    fun insert(record: VersionedRecord) {
        database.updateRows("delete from quickicon where value = ? and version = ?", record.value, record.version)
        database.insertRow("INSERT INTO `quickicon` (`name`,`version`,`value`) VALUES (?,?,?)", record.name, record.version, record.value)
    }

    /** Same as insert. */
    fun insertRecord(record: VersionedRecord) = insert(record)

    /** The icons stored for one page url, touch icons (version 1) first. */
    fun findByUrl(url: String?): List<VersionedRecord> =
        database.queryRows("select * from quickicon where value = ? order by version", url, map = ::toRecord)

    /** Sign-out: deletes the bookmarks of the user uin (the ActionTask kind 4 clear); returns how many rows went. */
    fun deleteByUin(uin: Long): Int = database.updateRows("delete from bookmark where uin=?", uin)

    private fun toRecord(c: Cursor) = VersionedRecord().also {
        it.name = c.text("name") ?: ""
        it.version = c.number("version").toInt()
        it.value = c.text("value") ?: ""
    }
}
