/*
 * Answer of theLink/request: an item_type number and an optional news item.
 */
package app.account

import app.download.News
import com.google.gson.annotations.SerializedName

// 相关链接响应结果
class TheLinkResult(
    @SerializedName("item_type")
    val itemType: Int
) {
    @SerializedName("news_item")
    val newsItem: News? = null
}
