/*
 * Gson response model whose "list" key holds SiteInfo entries; it stays null when that key is
 * absent.
 */
package com.ai.king.browser.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import app.model2.SiteInfo

@Keep
class NavigationRespModel {
    @SerializedName("list")
    var list: ArrayList<SiteInfo>? = null
}
