/*
 * startTime starts at 0, so it is sent even when never set.
 */
package app.account

import com.google.gson.annotations.SerializedName

/** Body of clientUser/searchHistory/add. */
class EntryList {
    @SerializedName("start_time")
    var startTime: Long? = 0

    @SerializedName("list")
    var list: ArrayList<NamedEntry>? = null
}
