/*
 * Reparents every pending bookmark to the picked folder and stamps its update time, then writes
 * them all in one updateAll call.
 */
package app.bookmark

import com.ai.king.browser.db.BrowserDB
import com.ai.king.browser.ui.bookmarkhistory.bookmark.SelectBookmarkFolderActivity
import app.work.constraints2.AppContext

suspend fun moveBookmarks(activity: SelectBookmarkFolderActivity) {
    for (model in activity.bookmarksToMove) {
        // A null folder id is stored as an empty parentId.
        model.parentId = activity.currentBookmarkId ?: ""
        model.updateTime = AppContext.currentTime()
    }
    BrowserDB.getInstance().getQuickIconDao().updateAll(activity.bookmarksToMove)
}
