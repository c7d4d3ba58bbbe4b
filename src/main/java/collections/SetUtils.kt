package collections

/** A set of one element. */
object SetUtils {

    @JvmStatic
    fun <T> setOf(element: T): Set<T> = java.util.Collections.singleton(element)
}
