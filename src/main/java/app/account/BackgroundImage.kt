package app.account

import com.google.gson.annotations.SerializedName

/** A weather background: the weather code it is for, by day or by night, and its URL. */
class BackgroundImage {
    @SerializedName("code")
    val code: Int? = null

    @SerializedName("is_day")
    val isDay: Int? = null

    @SerializedName("url")
    val url: String? = null
}
