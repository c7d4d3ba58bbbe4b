/*
 * Answer of searchHistory/fetch: a nullable list of NamedEntry sets.
 */
package app.account

import com.google.gson.annotations.SerializedName

class SearchHistorySets {
    @SerializedName("sets")
    val sets: ArrayList<NamedEntry>? = null
}
