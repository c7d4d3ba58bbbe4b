/*
 * Gson model of a session's user. Each field reads its annotated JSON key, so photoUrl comes from
 * avatar and sourceId from login_type (0 when absent).
 */
package app.domain

import com.google.gson.annotations.SerializedName

/** The signed-in user of a session. */
class UserInfo {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("avatar")
    var photoUrl: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("token")
    var token: String? = null

    @SerializedName("login_type")
    var sourceId: Int = 0
}
