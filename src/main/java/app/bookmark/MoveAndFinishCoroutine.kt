/*
 * Finishes the folder picker: pending bookmarks are moved on the IO dispatcher only if there are
 * some and the chosen folder differs from the starting one. The chosen folder's id and title are
 * then returned as RESULT_OK either way.
 */
package app.bookmark

import android.app.Activity
import android.content.Intent
import com.ai.king.browser.ui.bookmarkhistory.bookmark.SelectBookmarkFolderActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun moveAndFinish(activity: SelectBookmarkFolderActivity) {
    if (activity.bookmarksToMove.isNotEmpty() && activity.initialBookmarkId != activity.currentBookmarkId) {
        withContext(Dispatchers.IO) {
            moveBookmarks(activity)
        }
    }
    activity.setResult(Activity.RESULT_OK, Intent().apply {
        putExtra("KEY_BOOKMARK_ID", activity.currentBookmarkId)
        putExtra("KEY_BOOKMARK_NAME", activity.folderTitle)
    })
    activity.finish()
}
