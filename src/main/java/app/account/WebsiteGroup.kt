package app.account

import com.google.gson.annotations.SerializedName

/** A group of the home navigation: its category id, name and websites. */
class WebsiteGroup {
    @SerializedName("id")
    val id: Long? = null

    @SerializedName("name")
    val name: String? = null

    @SerializedName("items")
    val items: ArrayList<SetItem>? = null
}
