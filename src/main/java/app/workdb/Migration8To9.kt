/*
 * Migrates Room schema 8 to 9 by adding a non-null run_in_foreground column to workspec, with
 * existing rows set to 0.
 */
package app.workdb

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase as SqliteDatabase

object Migration8To9 : Migration(8, 9) {
  override fun migrate(db: SqliteDatabase) {
    db.execSQL("ALTER TABLE workspec ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0")
  }
}
