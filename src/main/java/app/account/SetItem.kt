/*
 * Describes one shortcut-bookmark entry with a string id and an optional index. It is used both in
 * fetched SetListData and in ShortcutBookmarkAddRequest.
 */
package app.account

import com.google.gson.annotations.SerializedName

class SetItem {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("icon_url")
    var iconUrl: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("desc")
    var desc: String? = null

    @SerializedName("index")
    var index: Int? = null
}
