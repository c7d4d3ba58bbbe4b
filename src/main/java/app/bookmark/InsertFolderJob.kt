/*
 * Inserts a new top-level folder (parent "0") with the default folder name and a random colour,
 * owned by the current sequence value from the sync manager.
 */
package app.bookmark

import com.ai.king.browser.R
import com.ai.king.browser.db.BrowserDB
import app.domain.BrowserSyncManager
import app.work.constraints2.AppContext

internal fun insertFolderJob(folderId: String?) {
    val localDataDir = BrowserDB.getInstance().getQuickIconDao()
    val string = AppContext.getApplication().getString(R.string.bookmark_default_folder)
    val insertAll = BrowserSyncManager.getEnterRespSequence()
    // A null folderId gets a fresh random UUID.
    localDataDir.insert(app.download.BookmarkEntity(insertAll, BookmarkType.FOLDER, string, "", BookmarkFolderDefaults.folderColor(AppContext.getApplication()), "0", folderId ?: java.util.UUID.randomUUID().toString()))
}
