/*
 * One page of browsing history items plus a nullable next page number.
 */
package app.account

import com.google.gson.annotations.SerializedName

class BrowsingHistoryPage {
    @SerializedName("sets")
    val sets: ArrayList<AppItem>? = null

    @SerializedName("next_page_no")
    val nextPageNo: Int? = null
}
