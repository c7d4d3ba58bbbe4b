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

    /** The weather code, the image list (one URL) and the night flag, as the background pick reads them. */
    fun a(): Int? = code
    fun b(): List<String>? = url?.let { listOf(it) }
    fun c(): Int? = isDay?.let { 1 - it }
}
