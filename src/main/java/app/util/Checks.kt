package app.util

/** Argument checks of the receiver code: a missing value is a NullPointerException. */
object Checks {
    @JvmStatic
    fun ensure(value: Any?) {
        if (value == null) throw NullPointerException()
    }
}
