package app.bookmark

import app.download.BookmarkEntity

data class BookmarkList(
    val bookmarks: List<BookmarkEntity>,
    val selectAll: Boolean
) {

    /**
     * String form is always empty, whatever the list holds.
     */
    override fun toString(): String = ""

    /** True for the results of a search, false for a folder's contents. */
    val searching: Boolean get() = selectAll
}
