/*
 * Gson fills and writes these fields under the snake_case keys shown; all are nullable, so an
 * absent key leaves null.
 */
package app.account

import com.google.gson.annotations.SerializedName

/** One synced browsing-history entry. */
class AppItem {
    @SerializedName("uuid")
    var uuid: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("icon_url")
    var iconUrl: String? = null

    @SerializedName("create_time")
    var createTime: Long? = null

    @SerializedName("delete_flag")
    var deleteFlag: Int? = null
}
