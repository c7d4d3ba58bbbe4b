/*
 * Body carrying one article id as news_id, which defaults to 0.
 */
package app.account

import com.google.gson.annotations.SerializedName

// 文章ID请求参数
class NewsIdRequest(newsId: Long = 0) {
    @SerializedName("news_id")
    private val newsId: Long = newsId
}
