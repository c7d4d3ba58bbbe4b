package app.account

import com.google.gson.annotations.SerializedName

/** Body of pay/checkGooglePay: the bought goods and the Play purchase to verify. */
class PayOrder {
    @SerializedName("goods_id")
    var goodsId: String? = null

    @SerializedName("order_id")
    var orderId: String? = null

    @SerializedName("purchase_token")
    var purchaseToken: String? = null

    /** 1 when this is a stored order sent again, 0 for a first check. */
    @SerializedName("resume_pay")
    var resumePay: Int? = null
}
