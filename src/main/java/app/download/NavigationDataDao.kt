package app.download

import android.database.Cursor
import androidx.room.RoomDatabase

/**
 * The navidata DAO: the user's Home quick links, read into Draft as NaviEntity.toDraft maps them
 * (icon_url, name, url, desc in title, subtitle, summary, source; the uin in timestamp; list order new_index in pageCount).
 */
class NavigationDataDao(val database: RoomDatabase) {
    private val columns = "`uuid`,`icon_url`,`name`,`url`,`desc`,`backgroundColorType`,`uin`,`uploadStatus`,`new_index`"

    /** How many links are stored. */
    fun count(): Int = database.queryRows("select count(*) from navidata") { it.getInt(0) }.firstOrNull() ?: 0

    /** Adds the links (a link of the same uuid is replaced). */
    fun insertAll(list: List<Draft>) {
        database.runInTransaction {
            for (d in list) {
                database.insertRow(
                    "INSERT OR REPLACE INTO `navidata` ($columns) VALUES (?,?,?,?,?,?,?,?,?)",
                    d.uuid, d.title, d.subtitle, d.summary, d.source ?: "", d.category, d.timestamp, d.position, d.pageCount,
                )
            }
        }
    }

    /** Replaces every stored link with list. */
    fun replaceAll(list: List<Draft>) {
        database.runInTransaction {
            deleteAll()
            insertAll(list)
        }
    }

    /** Deletes every link. */
    fun deleteAll(): Int = database.updateRows("delete from navidata")

    /** Every link, in list order. */
    fun getAll(): List<Draft> = database.queryRows("select * from navidata order by new_index", map = ::toDraft)

    private fun toDraft(c: Cursor) = Draft().also {
        it.uuid = c.text("uuid") ?: it.uuid
        it.title = c.text("icon_url") ?: ""
        it.subtitle = c.text("name") ?: ""
        it.summary = c.text("url") ?: ""
        it.source = c.text("desc")
        it.category = c.number("backgroundColorType").toInt()
        it.timestamp = c.number("uin")
        it.position = c.number("uploadStatus").toInt()
        it.pageCount = c.number("new_index").toInt()
    }
}
