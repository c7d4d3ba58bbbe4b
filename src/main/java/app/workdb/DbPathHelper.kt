package app.workdb

import androidx.work.s_2

object DbPathHelper {
  private val TAG = s_2.b("WrkDbPathHelper")

  /**
   * SQLite companion files that sit next to a database file.
   */
  val SUFFIXES = arrayOf("-journal", "-shm", "-wal")
}
