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

    /** Enter count, sent back with the next enter request. */
    @SerializedName("count")
    private var count: Int = 0

    /** Enter sequence; per-sequence settings keys carry it. */
    @SerializedName("sequence")
    private val sequence: Long = -1

    fun getCount(): Int = count

    fun setCount(count: Int) {
        this.count = count
    }

    fun getSequence(): Long = sequence

    /** The signed-in user's uin; -1 or absent for a guest. */
    @SerializedName("id")
    var id: Long? = null

    /** Login type of the session: 0 guest, 2 Facebook, 3 Google. */
    @SerializedName("type")
    var type: Int? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("avatar_url")
    var avatarUrl: String? = null
}
