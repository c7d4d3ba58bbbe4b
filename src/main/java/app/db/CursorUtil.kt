package app.db

import android.database.Cursor
import androidx.room.util.getColumnIndex as roomColumnIndex
import androidx.room.util.getColumnIndexOrThrow as roomColumnIndexOrThrow

/**
 * Room's cursor column lookups under the name Kotlin callers use (Room's own `CursorUtil` is a
 * file facade that only Java can name).
 */
object CursorUtil {
    /** Index of [name] in [cursor], also matching a quoted or table-prefixed column; throws if absent. */
    @JvmStatic
    fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int = roomColumnIndexOrThrow(cursor, name)

    /** Index of [name] in [cursor], or -1 when it is absent. */
    @JvmStatic
    fun getColumnIndex(cursor: Cursor, name: String): Int = roomColumnIndex(cursor, name)
}
