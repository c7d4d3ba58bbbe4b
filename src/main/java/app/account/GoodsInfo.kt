package app.account

import com.google.gson.annotations.SerializedName

/** One goods of pay/queryPayGoods; its goods id is the Play product id. */
class GoodsInfo {
    @SerializedName("goods_id")
    private val goodsId: String? = null

    fun getGoodsId(): String? = goodsId
}
