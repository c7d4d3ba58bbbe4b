package app.common

/**
 * Gives a value on demand (a context, options, a clock, ...), made or looked up when asked.
 */
fun interface Supplier {
    fun get(): Any?
}
