package app.account

import app.model2.SiteInfo
import com.google.gson.annotations.SerializedName

/** The cloud navigation sites carried by the enter response. */
class EnterNavigation {
    @SerializedName("sites")
    private val sites: List<SiteInfo>? = null

    fun getSites(): List<SiteInfo>? = sites
}
