package app.collections

/** Small collection helpers that the work and billing code call. */
object CollectionUtils {
    /** The size of [iterable] when it is a collection, else [default] (a capacity guess). */
    @JvmStatic
    fun sizeOrDefault(iterable: Iterable<*>, default: Int): Int =
        if (iterable is Collection<*>) iterable.size else default

    /** The first element, or null when [list] is null or empty. */
    @JvmStatic
    fun <T> headOrNull(list: List<T>?): T? = list?.firstOrNull()
}
