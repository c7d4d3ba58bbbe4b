package app.bookmark

import com.ai.king.browser.R
import com.ai.king.browser.db.BrowserDB
import app.domain.BrowserSyncManager
import app.work.constraints2.AppContext

internal fun insertFolderJob(folderId: String?) {
    val localDataDir = BrowserDB.instance.getBookmarkDao()
    val string = AppContext.getApplication().getString(R.string.bookmark_default_folder)
    val insertAll = BrowserSyncManager.getEnterRespSequence()
    // Passes the localized default folder name and the current sync sequence along with the given
    // id.
    localDataDir.insertFolderJob(string, insertAll, folderId)
}
