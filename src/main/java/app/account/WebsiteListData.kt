/*
 * Answer of downloadWebsite/fetch: a nullable list of WebsiteItem entries.
 */
package app.account

import com.google.gson.annotations.SerializedName

class WebsiteListData {
    @SerializedName("websites")
    val websites: ArrayList<WebsiteItem>? = null
}
