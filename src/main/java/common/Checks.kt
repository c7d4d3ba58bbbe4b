package common

/** State checks of the player code: a broken expectation is an IllegalStateException. */
object Checks {
    @JvmStatic
    fun checkState(expression: Boolean) {
        if (!expression) throw IllegalStateException()
    }
}
