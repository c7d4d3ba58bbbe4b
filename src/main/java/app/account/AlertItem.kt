package app.account

import com.google.gson.annotations.SerializedName

/** One weather alert of a location. */
class AlertItem {
    @SerializedName("text")
    val text: String? = null
}
