/*
 * Body for bookmark/add: bookmarks to upload plus a start_time defaulting to 0.
 */
package app.account

import com.google.gson.annotations.SerializedName

// 添加书签请求参数
class BookmarkAddRequest {
    @SerializedName("list")
    var list: ArrayList<BookmarkItem>? = null

    @SerializedName("start_time")
    var startTime: Long? = 0
}
