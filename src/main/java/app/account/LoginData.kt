/*
 * Login result: user and login token, both private with no accessors here.
 */
package app.account

import app.domain.UserInfo
import com.google.gson.annotations.SerializedName

// 登录结果
class LoginData {
    @SerializedName("user")
    private val user: UserInfo? = null

    @SerializedName("login_token")
    private val loginToken: String? = null
}
