/*
 * Answer of queryPayGoods: a list of GoodsInfo items, possibly null.
 */
package app.account

import com.google.gson.annotations.SerializedName

class GoodsListData {
    @SerializedName("items")
    val items: ArrayList<GoodsInfo>? = null
}
