package app.download

import com.google.gson.annotations.SerializedName

/**
 * A news category (a row of the news_category table, or a default one): its top-level and own
 * ids, its name shown on the tab, its order, and whether the user selected it.
 */
data class NewsCategory @JvmOverloads constructor(
    @SerializedName("category_top_id")
    @JvmField val categoryTopId: Long,
    @SerializedName("category_id")
    @JvmField val categoryId: Long,
    @SerializedName("name")
    @JvmField val name: String?,
    @SerializedName("order_num")
    @JvmField val orderNum: Int,
    @SerializedName("select")
    @JvmField var select: Boolean = false
) {
    /** The id the list pages and the ad slots are keyed by: the category id. */
    val id: Long get() = categoryId

    /** The tab title. */
    val caption: String? get() = name
}
