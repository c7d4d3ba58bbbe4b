package app.failure

import common.ErrorLogger

/** Where a failed background request ends up: the app's error log. */
object FailureHandler {
    @JvmStatic
    fun handle(error: Throwable) = ErrorLogger.log(error)
}
