package app.bookmark

/** Kind of a bookmark row; stored by name in the bookmark table's type column. */
enum class BookmarkType {
    URL,
    FOLDER,
}
