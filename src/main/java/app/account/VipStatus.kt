package app.account

import com.google.gson.annotations.SerializedName

/** The user's paid power: vipFlag 1 when paid, 0 when not. */
class VipStatus {
    @SerializedName("vip")
    val vipFlag: Int? = null
}
