/*
 * Holds a log tag and the companion-file suffixes that SQLite creates next to a database.
 */
package app.workdb

import androidx.work.Logger

object DbPathHelper {
  private val TAG = Logger.tagWithPrefix("WrkDbPathHelper")

  val SUFFIXES = arrayOf("-journal", "-shm", "-wal")
}
