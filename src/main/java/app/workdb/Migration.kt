package app.workdb

import androidx.sqlite.db.SupportSQLiteDatabase as SqliteDatabase

/** One step of the browser database from [startVersion] to the next version; the tables keep their columns. */
class Migration(startVersion: Int) : androidx.room.migration.Migration(startVersion, startVersion + 1) {
  override fun migrate(db: SqliteDatabase) {
    // The step only raises the version; tables a step would add are created by the open helper.
    DatabaseCallback.createTables(db)
  }
}
