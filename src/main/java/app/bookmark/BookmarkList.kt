package app.bookmark

data class BookmarkList(
    val bookmarks: List<BookmarkItem>,
    val selectAll: Boolean
) {

    /**
     * String form is always empty, whatever the list holds.
     */
    override fun toString(): String = ""
}
