/*
 * Link mapped by Gson, pairing a display name, read from the "name" key into start, with its URL.
 */
package app.bookmark

import com.google.gson.annotations.SerializedName

data class QuickLink(
    @SerializedName("name")
    val start: String,
    @SerializedName("url")
    val url: String
) {
    override fun toString(): String {
        return ""
    }

    /** The link's display name. */
    val title: String get() = start
}
