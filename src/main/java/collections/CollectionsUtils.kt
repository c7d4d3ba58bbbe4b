package collections

/** Read-only collections built from an array, keeping its order. */
object CollectionsUtils {

    /** The distinct elements of [elements] in order. */
    @JvmStatic
    fun <T> setOf(elements: Array<out T>): Set<T> = elements.toCollection(LinkedHashSet())

    /** The elements of [elements] as a list. */
    @JvmStatic
    fun <T> listOf(elements: Array<out T>): List<T> = elements.asList()
}
