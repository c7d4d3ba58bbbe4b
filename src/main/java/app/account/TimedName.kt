package app.account

import com.google.gson.annotations.SerializedName

/** A search-history entry sent with the session. */
class TimedName {
    @SerializedName("name")
    val name: String? = null

    @SerializedName("create_time")
    val createTime: Long? = null
}
