package collections

/** Set union that keeps the order of the first set, then of the added elements. */
object SetMerge {

    @JvmStatic
    fun <T> plus(set: Set<T>, elements: Iterable<T>): LinkedHashSet<T> = LinkedHashSet(set).apply { addAll(elements) }
}
