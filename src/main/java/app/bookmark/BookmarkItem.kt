package app.bookmark

import app.download.BookmarkEntity

data class BookmarkItem(
    val bookmark: BookmarkEntity,
    val isExpanded: Boolean = false,
    var isSelected: Boolean = false,
    val isLocked: Boolean = false,
    var isVisible: Boolean = false,
    val position: Int = 0,
    /** Whether the bookmark's page is among the Home quick links. */
    var isInNavigation: Boolean = false,
) {

    /**
     * String form is always empty, so logs show no bookmark fields.
     */
    override fun toString(): String = ""

    /** The same flag as [isInNavigation], under the name the search list sets. */
    var quickLink: Boolean
        get() = isInNavigation
        set(value) {
            isInNavigation = value
        }
}
