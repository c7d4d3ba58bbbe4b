package common

import android.util.Log

/** Logs a caught exception that the caller swallows. */
object ErrorLogger {

    private const val TAG = "ErrorLogger"

    @JvmStatic
    fun log(e: Throwable) {
        Log.e(TAG, e.toString(), e)
    }

    /** Same as [log]; the ad screens name it so. */
    @JvmStatic
    fun logError(e: Throwable) = log(e)

    /** Reports an error that a background task caught. */
    @JvmStatic
    fun report(e: Throwable) = log(e)
}
