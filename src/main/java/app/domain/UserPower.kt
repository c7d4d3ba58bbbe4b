package app.domain

import com.google.gson.annotations.SerializedName

/** The user's paid power sent with the session. */
class UserPower {
    @SerializedName("vip")
    val vipFlag: Int? = null
}
