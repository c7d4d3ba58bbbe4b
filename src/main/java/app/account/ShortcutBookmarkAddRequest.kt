/*
 * Body for shortcutBookmark/add: SetItem entries plus a start_time, both null by default.
 */
package app.account

import com.google.gson.annotations.SerializedName

class ShortcutBookmarkAddRequest {
    @SerializedName("start_time")
    var startTime: Long? = null

    @SerializedName("list")
    var list: ArrayList<SetItem>? = null
}
