/*
 * Acts as Room's open-helper delegate for the browser database, with one list of table names
 * driving both the drop and the check. Table creation goes through createTables, both here on a
 * fresh database and in each Migration step; its IF NOT EXISTS statements leave existing tables
 * and their rows untouched. Dropping runs over TABLES, and validation only confirms that each name
 * in TABLES appears in sqlite_master, without comparing columns. onOpen passes the opened database
 * to the generated BrowserDB_Impl so its invalidation tracker can observe writes.
 */
package app.workdb

import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase as SqliteDatabase

/** Open-helper delegate of the browser database: creates, drops and checks its tables. */
class DatabaseCallback(private val database: RoomDatabase, version: Int, private val kind: Int) : RoomOpenHelper.Delegate(version) {
  /**
   * Room calls this on a fresh database, and it is the same routine that migrations use, so both
   * paths produce identical tables.
   */
  override fun createAllTables(db: SqliteDatabase) = createTables(db)

  override fun dropAllTables(db: SqliteDatabase) {
    // IF EXISTS makes the drop a no-op for a table that was never created, so a partially built
    // database can still be cleared.
    for (table in TABLES) db.execSQL("DROP TABLE IF EXISTS `$table`")
  }

  override fun onCreate(db: SqliteDatabase) {}

  /** Hands the open database to Room's invalidation tracker, as Room's own open helper does. */
  override fun onOpen(db: SqliteDatabase) {
    (database as? com.ai.king.browser.db.BrowserDB_Impl)?.initInvalidationTracker(db)
  }

  override fun onValidateSchema(db: SqliteDatabase): RoomOpenHelper.ValidationResult {
    for (table in TABLES) {
      // The table name is bound as a query argument, and use closes the cursor even when the early
      // return below fires.
      db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", arrayOf(table)).use {
        // The check stops at the first missing table: with no navidata table, the result is
        // invalid with "navidata: missing table", and later names are not looked at.
        if (!it.moveToFirst()) return RoomOpenHelper.ValidationResult(false, "$table: missing table")
      }
    }
    return RoomOpenHelper.ValidationResult(true, null)
  }

  companion object {
    /**
     * Drop and validation read only this list, so a table added to createTables must also be named
     * here to be dropped and checked.
     */
    private val TABLES = arrayOf("bookmark", "webhistory", "FileData", "download_data", "m3u8_download_data", "MultiLanguageConfig", "search_history", "quickicon", "navidata", "reportdata")

    /** Creates the tables whose columns the DAOs name in their SQL, if they are missing. */
    fun createTables(db: SqliteDatabase) {
      // The key is the pair (uin, uuid), so the same uuid may appear once for each uin.
      db.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`uin` INTEGER NOT NULL, `type` TEXT NOT NULL, `deleteStatus` TEXT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `iconBgColor` INTEGER NOT NULL, `parentId` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `isHide` INTEGER NOT NULL, `isAdd` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`uin`, `uuid`))")
      db.execSQL("CREATE TABLE IF NOT EXISTS `webhistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uin` INTEGER NOT NULL, `name` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `iconBgColor` INTEGER NOT NULL, `url` TEXT NOT NULL, `firstName` TEXT NOT NULL, `localIcon` TEXT NOT NULL, `backgroundNumber` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `deleteStatus` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `isHide` INTEGER NOT NULL)")
      db.execSQL("CREATE TABLE IF NOT EXISTS `FileData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mediaId` INTEGER NOT NULL, `displayName` TEXT, `dateModifiedInSeconds` INTEGER NOT NULL, `data` TEXT, `size` INTEGER NOT NULL, `ext` TEXT, `category` INTEGER NOT NULL)")
      db.execSQL("CREATE TABLE IF NOT EXISTS `download_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `taskId` INTEGER NOT NULL, `url` TEXT, `fileName` TEXT, `filePath` TEXT, `downloadSize` INTEGER NOT NULL, `totalSize` INTEGER NOT NULL, `progress` REAL NOT NULL, `fileType` INTEGER NOT NULL, `state` INTEGER NOT NULL, `speed` INTEGER NOT NULL, `averageSpeed` INTEGER NOT NULL, `createTime` INTEGER NOT NULL)")
      db.execSQL("CREATE TABLE IF NOT EXISTS `MultiLanguageConfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `language` TEXT, `key` TEXT, `value` TEXT)")
      db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `data` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `uin` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL)")
      db.execSQL("CREATE TABLE IF NOT EXISTS `quickicon` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `version` INTEGER NOT NULL, `value` TEXT NOT NULL)")
      // uuid is UNIQUE across all uins, so a second row with an existing uuid breaks the
      // constraint.
      db.execSQL("CREATE TABLE IF NOT EXISTS `navidata` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL UNIQUE, `icon_url` TEXT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `desc` TEXT NOT NULL, `backgroundColorType` INTEGER NOT NULL, `uin` INTEGER NOT NULL, `uploadStatus` INTEGER NOT NULL, `new_index` INTEGER NOT NULL)")
      db.execSQL("CREATE TABLE IF NOT EXISTS `m3u8_download_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `name` TEXT, `redirectUrl` TEXT, `totalSize` INTEGER NOT NULL, `downloadSize` INTEGER NOT NULL, `tsSize` INTEGER NOT NULL, `tsCompleteSize` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `duration` REAL NOT NULL, `dir` TEXT, `thumb` TEXT)")
      db.execSQL("CREATE TABLE IF NOT EXISTS `reportdata` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `createdTime` INTEGER NOT NULL, `retries` INTEGER NOT NULL, `status` INTEGER NOT NULL)")
    }
  }
}
