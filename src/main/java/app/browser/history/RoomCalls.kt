package app.browser.history

import androidx.lifecycle.MutableLiveData
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteStatement

/*
 * Room, SQLite and LiveData members under the short names that the decompiled history and browser
 * code calls; each hands on to the real member.
 */

/** bindLong */
fun SupportSQLiteProgram.n(index: Int, value: Long) = bindLong(index, value)

/** bindString */
fun SupportSQLiteProgram.i(index: Int, value: String) = bindString(index, value)

/** bindNull */
fun SupportSQLiteProgram.s(index: Int) = bindNull(index)

/** executeUpdateDelete */
fun SupportSQLiteStatement.D(): Int = executeUpdateDelete()

/** executeInsert */
fun SupportSQLiteStatement.C(): Long = executeInsert()

/** assertNotSuspendingTransaction */
fun RoomDatabase.b() = assertNotSuspendingTransaction()

/** beginTransaction */
fun RoomDatabase.c() = beginTransaction()

/** setTransactionSuccessful */
fun RoomDatabase.o() = setTransactionSuccessful()

/** endTransaction */
fun RoomDatabase.j() = endTransaction()

/** acquire */
fun SharedSQLiteStatement.c(): SupportSQLiteStatement = acquire()

/** release */
fun SharedSQLiteStatement.u(statement: SupportSQLiteStatement) = release(statement)

/** postValue: LiveData set from a background thread. */
fun <T> MutableLiveData<T>.l(value: T) = postValue(value)

/** insert, on an entity insertion adapter. */
fun <T> androidx.room.EntityInsertionAdapter<T>.D(entity: T) = insert(entity)
