package app.account

import com.google.gson.annotations.SerializedName

/** Body of app/install when the app enters: how many times it has been entered. */
class EnterRequest(
    @SerializedName("user_type")
    val count: Int?
)
