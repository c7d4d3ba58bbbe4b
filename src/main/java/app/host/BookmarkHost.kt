package app.host

import com.ai.king.browser.ui.bookmarkhistory.BookmarkActivity

/** The bookmark screen that hosts the bookmark tab, so the tab can reach its title and edit bars. */
class BookmarkHost(val activity: BookmarkActivity)
