package app.bookmark

import app.download.BookmarkEntity
import com.ai.king.browser.db.BrowserDB

/** Saves [bookmark] (added from the web tab) to the bookmark table, then runs [onSaved] if given. */
fun playerViewHolder(bookmark: BookmarkEntity, onSaved: (() -> Unit)?) {
    BrowserDB.getInstance().bookmarkDao().insert(bookmark)
    onSaved?.invoke()
}
