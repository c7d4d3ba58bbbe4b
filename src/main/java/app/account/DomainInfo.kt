package app.account

import com.google.gson.annotations.SerializedName

// 白名单域名
class DomainInfo(
    @SerializedName("type")
    private val type: Int?
) {
    /**
     * DomainInfo has no no-arg constructor, so Gson skips this initializer and a missing domain
     * reads as null.
     */
    @SerializedName("domain")
    var domain: String? = "youtube.com"

    /** The web tab's event form: a video was found on the page [pageUrl]; the tab compares its host. */
    constructor(pageUrl: String) : this(null as Int?) {
        domain = pageUrl
    }
}
