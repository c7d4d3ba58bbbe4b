/*
 * Answer of getUserPower, wrapping a nullable VipStatus under user_power_info.
 */
package app.account

import com.google.gson.annotations.SerializedName

// 获取用户权益
class UserPowerResponse {
    @SerializedName("user_power_info")
    val userPowerInfo: VipStatus? = null
}
