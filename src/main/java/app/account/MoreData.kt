package app.account

import app.domain.UserPower
import app.model2.SiteInfo
import com.google.gson.annotations.SerializedName

/**
 * Only userShortcutBookmark is public; the other two fields have no getters here.
 */
class MoreData {
    @SerializedName("user_search_history")
    private val userSearchHistory: List<TimedName>? = null

    @SerializedName("user_shortcut_bookmark")
    val userShortcutBookmark: List<SiteInfo>? = null

    @SerializedName("user_power")
    private val userPower: UserPower? = null
}
