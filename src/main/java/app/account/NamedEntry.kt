/*
 * Gson maps name and create_time; both are nullable and stay null when absent.
 */
package app.account

import com.google.gson.annotations.SerializedName

/** One synced search-history entry. */
class NamedEntry {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("create_time")
    var createTime: Long? = null
}
