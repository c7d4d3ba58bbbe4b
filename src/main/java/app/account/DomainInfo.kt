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
    val domain: String? = "youtube.com"
}
