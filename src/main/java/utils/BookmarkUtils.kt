package utils

/** Path-list helpers for sharing (one object, app.bookmark.BookmarkUtils). */
typealias BookmarkUtils = app.bookmark.BookmarkUtils
