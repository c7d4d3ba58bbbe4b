/*
 * Looks up the name of a bookmark's parent folder and hands it to the editor on the main thread;
 * ResolveFolderName wraps that call as a coroutine block.
 */
package app.bookmark

import com.ai.king.browser.R
import com.ai.king.browser.db.BrowserDB
import com.bumptech.glide.c_2
import app.download.BookmarkEntity
import com.ai.king.browser.ui.bookmarkhistory.bookmark.BookmarkCreateActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun resolveFolderName(bookmark: BookmarkEntity, activity: BookmarkCreateActivity) {
    // Parent "0" is the root and shows the default folder name; an unknown uuid passes null to
    // updateFolder.
    val folderId = if (bookmark.parentId == "0") {
        activity.getString(R.string.default_bookmark_folder)
    } else {
        BookmarkLookup.byUuid(bookmark.parentId)?.name
    }
    withContext(Dispatchers.Main) {
        activity.updateFolder(folderId)
    }
}

/** The folder-name lookup as the block that BookmarkCreateActivity launches on IO. */
@Suppress("FunctionName")
internal fun ResolveFolderName(bookmark: BookmarkEntity, activity: BookmarkCreateActivity): suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
    { resolveFolderName(bookmark, activity) }
