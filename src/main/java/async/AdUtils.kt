package async

/** Argument and state checks of the camera's future helpers. */
object AdUtils {
    /** Throws IllegalStateException with [message] when [expression] is false. */
    @JvmStatic
    fun checkState(message: String, expression: Boolean) {
        if (!expression) throw IllegalStateException(message)
    }
}
