package app.download

import android.database.Cursor
import androidx.room.RoomDatabase
import app.garbage.scan.MultiLanguageConfig

/** The MultiLanguageConfig DAO (BrowserDB.getSearchHistoryDao()): texts by key and language. */
class LanguageConfigDao(val database: RoomDatabase) {
    /** How many texts are stored. */
    fun count(): Long = database.queryRows("select count(*) from MultiLanguageConfig") { it.getLong(0) }.firstOrNull() ?: 0L

    /** The rows of one key in one language. */
    fun findByKeys(key: String?, language: String?): List<MultiLanguageConfig> =
        database.queryRows("select * from MultiLanguageConfig where language = ? and `key` = ?", language, key, map = ::toConfig)

    /** Same as findByKeys, arguments language first. */
    fun queryLanguageConfigs(language: String?, key: String?): ArrayList<MultiLanguageConfig> = ArrayList(findByKeys(key, language))

    /** Adds one text and keeps its new id in the entry. */
    fun insertEntry(config: MultiLanguageConfig) {
        config.id = database.insertRow(
            "INSERT INTO `MultiLanguageConfig` (`language`,`key`,`value`) VALUES (?,?,?)", config.language, config.key, config.value,
        )
    }

    /** Sign-out: deletes the searches of the user uin (the ActionTask kind 4 clear); returns how many rows went. */
    fun delete(uin: Long): Int = database.updateRows("delete from search_history where uin=?", uin)

    private fun toConfig(c: Cursor) = MultiLanguageConfig(c.text("key"), c.text("language"), c.text("value"), c.number("id"))
}
