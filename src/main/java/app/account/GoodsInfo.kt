package app.account

import com.google.gson.annotations.SerializedName

/** One goods of pay/queryPayGoods; its goods id is the Play product id. */
class GoodsInfo {
    @SerializedName("goods_id")
    private val goodsId: String? = null

    fun getGoodsId(): String? = goodsId

    /** The price the server shows for it ("$1.99"), used until Play gives its own. */
    @SerializedName("price")
    val actualPrice: String? = null

    /** A currency sign to put before [actualPrice], when the price has none. */
    @SerializedName("currency")
    val currency: String = ""
}
