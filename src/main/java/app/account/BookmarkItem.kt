/*
 * Describes one bookmark as sent to and received from the bookmark endpoints, using snake_case
 * JSON keys.
 */
package app.account

import com.google.gson.annotations.SerializedName

class BookmarkItem {
    @SerializedName("uuid")
    var uuid: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("icon_url")
    var iconUrl: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("parent_id")
    var parentId: String? = null

    @SerializedName("update_time")
    var updateTime: Long? = null

    @SerializedName("create_time")
    var createTime: Long? = null

    @SerializedName("delete_flag")
    var deleteFlag: Int? = 0

    @SerializedName("type")
    var type: Int? = 0

    //清空图标数据
    fun clearIconUrl() {
        // Sets an empty string rather than null, so Gson still writes the icon_url key when
        // serialising.
        this.iconUrl = ""
    }
}
