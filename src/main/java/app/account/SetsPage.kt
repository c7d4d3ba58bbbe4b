/*
 * One page of bookmarks from bookmark/fetch, with the next page number.
 */
package app.account

import com.google.gson.annotations.SerializedName

class SetsPage {
    @SerializedName("sets")
    val sets: ArrayList<BookmarkItem>? = null

    @SerializedName("next_page_no")
    val nextPageNo: Int? = null
}
