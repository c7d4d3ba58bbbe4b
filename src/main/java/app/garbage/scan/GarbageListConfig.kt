/*
 * Gson model of a "list" object mapping names to maps of string lists; equality and hashing use
 * only that map.
 */
package app.garbage.scan

import android.util.ArrayMap
import com.google.gson.annotations.SerializedName

class GarbageListConfig {
    @SerializedName("list")
    val list : ArrayMap<String, ArrayMap<String, List<String>>> = ArrayMap<String, ArrayMap<String, List<String>>>()

    override fun toString(): String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GarbageListConfig) return false

        return list == other.list
    }

    override fun hashCode(): Int {
        return list.hashCode()
    }
}
