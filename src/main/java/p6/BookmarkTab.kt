package p6

/** A page of the bookmark and history screen, whatever its binding. */
typealias BookmarkTab = app.base.BookmarkTab<*>
