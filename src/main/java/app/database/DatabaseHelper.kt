package app.database

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteDatabaseLockedException
import android.database.sqlite.SQLiteOpenHelper
import android.os.SystemClock
import app.handlers.MultiCallback
import app.storage.StoreFunction

/**
 * Guards the scan tasks' SQLite database: opens it and runs work inside a transaction, retrying a step
 * while another connection holds the database lock, until [lockTimeoutMs] has passed.
 */
class DatabaseHelper(private val openHelper: SQLiteOpenHelper, private val lockTimeoutMs: Long = 10_000L) {

    /** The writable database; still locked after the timeout, it fails with MultiCallback(19)'s "Timed out while trying to open db.". */
    fun openDatabase(): SQLiteDatabase =
        runTransaction({ openHelper.writableDatabase }, MultiCallback(19)) as SQLiteDatabase

    /**
     * Runs [step] until it gets past the database lock and gives its result; once [lockTimeoutMs] has passed
     * with the lock still held, [onTimeout] gets the lock failure and gives the result instead (or throws).
     */
    fun runTransaction(step: () -> Any?, onTimeout: StoreFunction): Any? {
        val start = SystemClock.elapsedRealtime()
        while (true) {
            try {
                return step()
            } catch (e: SQLiteDatabaseLockedException) {
                if (SystemClock.elapsedRealtime() - start >= lockTimeoutMs) return onTimeout.apply(e)
                SystemClock.sleep(LOCK_RETRY_MS)
            }
        }
    }

    /** Runs [section] in one transaction, committed only when it returns normally; gives its result. */
    fun refreshDb(section: () -> Any?): Any? {
        val db = openDatabase()
        // MultiCallback(21) fails with "Timed out while trying to acquire the lock.".
        runTransaction({ db.beginTransaction() }, MultiCallback(21))
        try {
            val result = section()
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    companion object {
        /** Pause between two tries of a locked step. */
        const val LOCK_RETRY_MS = 50L
    }
}
