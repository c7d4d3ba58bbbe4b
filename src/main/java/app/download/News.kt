/*
 * A news article that Gson fills from JSON keys and Room stores as a row keyed by newsId. Identity
 * rests on newsId alone: equals and hashCode ignore every other field, so two copies with
 * different content still count as the same article in sets and maps. Helpers pick the image to
 * show and turn the stored width*height text into a ratio.
 */
package app.download

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.google.gson.annotations.SerializedName

@Entity(primaryKeys = ["newsId"])
class News : FeedItem {
    @SerializedName("news_id")
    @ColumnInfo
    var newsId = 0L

    @SerializedName("media_id")
    @ColumnInfo
    var mediaId = 0L

    @SerializedName("type")
    @ColumnInfo
    var newsType = 0

    @SerializedName("web_view")
    @ColumnInfo
    var webViewType = 0

    @SerializedName("group")
    @ColumnInfo
    var group = 0

    @SerializedName("read")
    @ColumnInfo
    var read = false

    @SerializedName("publish_time")
    @ColumnInfo
    var publishTime = 0L

    @SerializedName("link_path")
    @ColumnInfo
    var linkPath: String? = ""

    @SerializedName("headline")
    @ColumnInfo
    var headline: String? = ""

    @SerializedName("org_img_path")
    @ColumnInfo
    var orgImgPath: String? = ""

    @SerializedName("img_path")
    @ColumnInfo
    var imgPath: String? = ""

    @SerializedName("thumbnail_path")
    @ColumnInfo
    var thumbnailPath: String? = ""

    @SerializedName("video_url")
    @ColumnInfo
    var videoUrl: String? = ""

    @SerializedName("content")
    @ColumnInfo
    var content: String? = ""

    @SerializedName("media_name")
    @ColumnInfo
    var mediaName: String? = ""

    @SerializedName("media_icon")
    @ColumnInfo
    var mediaIcon: String? = ""

    @SerializedName("voice_url")
    @ColumnInfo
    var voiceUrl: String? = ""

    @SerializedName("src_image_wh")
    @ColumnInfo
    var srcImageWh: String? = ""

    /**
     * Defaults to -1 rather than null, and parseImageRatio does not read it; that method derives
     * its ratio from srcImageWh instead.
     */
    @SerializedName("src_image_ratio")
    @ColumnInfo
    var srcImageRatio: Float? = -1.0f

    /** The article type (column "type"), under the name the detail cache reader uses. */
    var type: Int
        get() = newsType
        set(value) {
            newsType = value
        }

    /** How the article opens (column "web_view"), under the name the detail cache reader uses. */
    var webView: Int
        get() = webViewType
        set(value) {
            webViewType = value
        }

    /** Whether the article was opened already (the read mark of the list). */
    val isRead: Boolean get() = read

    fun getDisplayImagePath(): String? {
        val orgImgPath = this.orgImgPath
        // Prefers orgImgPath; a null or empty one falls back to imgPath, which may itself be null
        // or empty.
        return if (orgImgPath.isNullOrEmpty()) this.imgPath else orgImgPath
    }

    override fun getValue(): Int {
        // Returns the constant 0 for every news item.
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The classes must match exactly, so an instance of a subclass never equals a News, even
        // with the same newsId.
        if (News::class.java != other?.javaClass) {
            return false
        }
        other as News
        return newsId == other.newsId
    }

    override fun hashCode(): Int {
        return newsId.hashCode()
    }

    // Ratio of a "width*height" value, or null when it has no such form.
    fun parseImageRatio(): Float? {
        val srcImageWh = this.srcImageWh
        if (srcImageWh != null) {
            // For "16*9" the split gives ["16", "9"] and the result is 1.7777778; an empty string
            // splits to one part and gives null. A part that is not a number makes toFloat throw
            // NumberFormatException, and "5*0" gives Infinity.
            var strArr = srcImageWh.split("*")
            if (strArr != null && strArr.size == 2) {
                return strArr.get(0).toFloat() / strArr.get(1).toFloat()
            }
        }
        return null
    }
}
