package app.workdb

import migration.Migration
import sqlite.SqliteDatabase

object Migration8To9 : Migration(8, 9) {
  override fun migrate(db: SqliteDatabase) {
    // Existing rows need a default because the new column is NOT NULL.
    db.execSql("ALTER TABLE workspec ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0")
  }
}
