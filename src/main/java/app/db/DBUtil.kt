package app.db

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.room.util.query as roomQuery

/** Room's query helper under the name Kotlin callers use (Room's `DBUtil` is a Java-only file facade). */
object DBUtil {
    /**
     * Runs [sqLiteQuery] on [db]; with [maybeCopy] a windowed cursor is copied into memory first, so
     * it stays readable after the database moves on.
     */
    @JvmStatic
    fun query(db: RoomDatabase, sqLiteQuery: SupportSQLiteQuery, maybeCopy: Boolean): Cursor =
        roomQuery(db, sqLiteQuery, maybeCopy, null)
}
