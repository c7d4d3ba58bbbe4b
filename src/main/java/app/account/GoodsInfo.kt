package app.account

import com.google.gson.annotations.SerializedName

/** One goods of pay/queryPayGoods; goodsId is the Play product id. */
class GoodsInfo {
    @SerializedName("goods_id")
    val goodsId: String? = null
}
