/*
 * Describes one downloadable website from downloadWebsite/fetch: id, name, url and icon, all
 * nullable.
 */
package app.account

import com.google.gson.annotations.SerializedName

class WebsiteItem {
    @SerializedName("id")
    val id: Long? = null

    @SerializedName("icon_url")
    val iconUrl: String? = null

    @SerializedName("url")
    val url: String? = null

    @SerializedName("name")
    val name: String? = null
}
