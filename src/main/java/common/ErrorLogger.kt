package common

import android.util.Log

/** Logs a caught exception that the caller swallows. */
object ErrorLogger {

    fun log(e: Throwable) {
        Log.e("ErrorLogger", e.toString(), e)
    }
}
