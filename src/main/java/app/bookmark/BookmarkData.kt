/*
 * Holds the map that Gson reads from the "bookmark" key, with lists of QuickLink grouped under
 * string keys, and compares instances by that map alone.
 */
package app.bookmark

import com.google.gson.annotations.SerializedName

class BookmarkData {
    @SerializedName("bookmark")
    private lateinit var bookmarks: Map<String, List<QuickLink>>

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BookmarkData) {
            return false
        }
        val data = other
        if (bookmarks != data.bookmarks) {
            return false
        }
        return true
    }

    /**
     * Needs bookmarks to be set; reading the unset lateinit field throws
     * UninitializedPropertyAccessException.
     */
    override fun hashCode(): Int {
        return bookmarks.hashCode()
    }

    override fun toString(): String {
        return ""
    }
}
