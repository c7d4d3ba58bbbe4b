/*
 * Holds the session answer of the install and login calls: user, token, and two MoreData blocks
 * under "more" and "info". Info and navigation are private and read through explicit getters,
 * while content is read and written through its getter and setter.
 */
package app.account

import app.domain.UserInfo
import com.google.gson.annotations.SerializedName

class UserSessionData {
    @SerializedName("user")
    var user: UserInfo? = null

    @SerializedName("more")
    val more: MoreData? = null

    @SerializedName("user_token")
    var userToken: String? = ""

    @SerializedName("info")
    private val info: MoreData? = null

    @SerializedName("content")
    private var content: String? = ""

    @SerializedName("navigation")
    private val navigation: EnterNavigation? = null

    fun getInfo(): MoreData? = info

    fun getContent(): String? = content

    fun setContent(content: String?) {
        this.content = content
    }

    fun getNavigation(): EnterNavigation? = navigation
}
