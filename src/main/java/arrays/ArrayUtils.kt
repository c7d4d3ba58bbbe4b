package arrays

/** Array search of the news list's click log (a SparseLongArray's sorted keys). */
object ArrayUtils {
    /**
     * Binary search for [value] in the first [size] entries of the sorted [keys]: its index, or
     * the inverted insertion point when absent.
     */
    @JvmStatic
    fun binarySearch(size: Int, value: Int, keys: IntArray): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            val mid = (lo + hi) ushr 1
            val midVal = keys[mid]
            when {
                midVal < value -> lo = mid + 1
                midVal > value -> hi = mid - 1
                else -> return mid
            }
        }
        return lo.inv()
    }
}
