/*
 * Gson-mapped page of news items with its page number and the next one, which default to 1 and 2.
 */
package news

import app.download.News
import com.google.gson.annotations.SerializedName

data class NewsPage(

    @SerializedName("items")
    var items: List<News>,

    @SerializedName("page_no")
    val pageNo: Int = 1,

    @SerializedName("next_page_no")
    val nextPageNo: Int = 2
) {
    override fun toString(): String = ""
}
