package app.news.list

import android.util.SparseLongArray

/** The keys of the stored entries, in ascending order (as the ad-interval lookup binary-searches them). */
val SparseLongArray.keys: IntArray
    get() = IntArray(size()) { keyAt(it) }

/** The number of stored entries. */
val SparseLongArray.count: Int
    get() = size()

/** The stored values, in key order. */
val SparseLongArray.values: Array<Long?>
    get() = Array(size()) { valueAt(it) }
