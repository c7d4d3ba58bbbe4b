package app.download

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery

/** Runs one bound update or delete in a transaction and returns the number of rows it changed. */
fun RoomDatabase.updateRows(sql: String, vararg args: Any?): Int {
    assertNotSuspendingTransaction()
    val statement = compileStatement(sql)
    SimpleSQLiteQuery.bind(statement, args)
    beginTransaction()
    try {
        val changed = statement.executeUpdateDelete()
        setTransactionSuccessful()
        return changed
    } finally {
        endTransaction()
        statement.close()
    }
}

/** Runs one bound insert in a transaction and returns the new row id. */
fun RoomDatabase.insertRow(sql: String, vararg args: Any?): Long {
    assertNotSuspendingTransaction()
    val statement = compileStatement(sql)
    SimpleSQLiteQuery.bind(statement, args)
    beginTransaction()
    try {
        val id = statement.executeInsert()
        setTransactionSuccessful()
        return id
    } finally {
        endTransaction()
        statement.close()
    }
}

/** Runs one bound query and maps each row of the cursor. */
fun <T> RoomDatabase.queryRows(sql: String, vararg args: Any?, map: (Cursor) -> T): List<T> {
    assertNotSuspendingTransaction()
    val cursor = query(SimpleSQLiteQuery(sql, args))
    try {
        val rows = ArrayList<T>(cursor.count)
        while (cursor.moveToNext()) rows.add(map(cursor))
        return rows
    } finally {
        cursor.close()
    }
}

/** The text of a named column, or null when it is NULL. */
fun Cursor.text(column: String): String? = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }

/** The whole number of a named column (0 when NULL). */
fun Cursor.number(column: String): Long = getLong(getColumnIndexOrThrow(column))
