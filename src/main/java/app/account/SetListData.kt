/*
 * Answer of shortcutBookmark/fetch: a nullable list of SetItem entries.
 */
package app.account

import com.google.gson.annotations.SerializedName

class SetListData {
    @SerializedName("sets")
    val sets: ArrayList<SetItem>? = null
}
