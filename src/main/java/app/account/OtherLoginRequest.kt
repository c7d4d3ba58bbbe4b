package app.account

import com.google.gson.annotations.SerializedName

/** Body of sign/otherLogin: the login source (2 Facebook, 3 Google) and the signed-in account. */
class OtherLoginRequest(
    @SerializedName("login_type")
    val type: Int,
    @SerializedName("token")
    val token: String?,
    @SerializedName("open_id")
    val openId: String?,
    @SerializedName("nick_name")
    val name: String?,
    @SerializedName("avatar")
    val avatar: String?
)
