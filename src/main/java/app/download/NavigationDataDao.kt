package app.download

import android.database.Cursor
import androidx.room.RoomDatabase

/**
 * The navidata DAO: the user's Home quick links (Draft rows, kept in list order by position;
 * timestamp holds the user's uin).
 */
class NavigationDataDao(val database: RoomDatabase) {
    private val columns = "`uuid`,`title`,`subtitle`,`summary`,`source`,`category`,`timestamp`,`position`,`pageCount`,`type`,`rank`"

    /** How many links are stored. */
    fun count(): Int = database.queryRows("select count(*) from navidata") { it.getInt(0) }.firstOrNull() ?: 0

    /** Adds the links (a link of the same uuid is replaced). */
    fun insertAll(list: List<Draft>) {
        database.runInTransaction {
            for (d in list) {
                database.insertRow(
                    "INSERT OR REPLACE INTO `navidata` ($columns) VALUES (?,?,?,?,?,?,?,?,?,?,?)",
                    d.uuid, d.title, d.subtitle, d.summary, d.source, d.category, d.timestamp, d.position, d.pageCount, d.type, d.rank,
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
    fun getAll(): List<Draft> = database.queryRows("select * from navidata order by position", map = ::toDraft)

    private fun toDraft(c: Cursor) = Draft().also {
        it.uuid = c.text("uuid") ?: it.uuid
        it.title = c.text("title") ?: ""
        it.subtitle = c.text("subtitle") ?: ""
        it.summary = c.text("summary") ?: ""
        it.source = c.text("source")
        it.category = c.number("category").toInt()
        it.timestamp = c.number("timestamp")
        it.position = c.number("position").toInt()
        it.pageCount = c.number("pageCount").toInt()
        it.type = c.text("type")
        it.rank = c.number("rank").toInt()
    }
}
