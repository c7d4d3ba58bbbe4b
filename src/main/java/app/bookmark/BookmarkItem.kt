package app.bookmark

import app.download.BookmarkEntity

data class BookmarkItem(
    val bookmark: BookmarkEntity,
    val isExpanded: Boolean = false,
    var isSelected: Boolean = false,
    val isLocked: Boolean = false,
    var isVisible: Boolean = false,
    val position: Int = 0,
) {

    /**
     * String form is always empty, so logs show no bookmark fields.
     */
    override fun toString(): String = ""
}
