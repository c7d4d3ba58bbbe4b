/*
 * newsId is a non-null Long that stays 0 when unset.
 */
package app.account

import com.google.gson.annotations.SerializedName

/** Body of article/moreContent. */
class NewsIdRequest2 {
    @SerializedName("news_id")
    var newsId: Long = 0
}
