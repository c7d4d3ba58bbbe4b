package clock

/** The wall clock in the units the app stores. */
object TimeProvider {
    /** Seconds since the epoch. */
    @JvmStatic
    fun nowSeconds(): Long = System.currentTimeMillis() / 1000

    @JvmStatic
    fun nowMillis(): Long = System.currentTimeMillis()
}
