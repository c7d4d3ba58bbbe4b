/*
 * Serializable list tagged with a timestamp that sorts newest first.
 */
package app.bookmark

import java.io.Serializable

class TimestampedList(
    val list: ArrayList<Any>,
    val timestamp: Long
) : Serializable, Comparable<TimestampedList> {

    /**
     * Order is reversed: timestamps 5 and 3 give -1 for 5.compareTo(3), so 5 sorts first.
     */
    override fun compareTo(other: TimestampedList): Int {
        return when {
            other.timestamp < timestamp -> -1
            other.timestamp == timestamp -> 0
            else -> 1
        }
    }
}
