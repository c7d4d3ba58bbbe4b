/*
 * Writes the editor's name and address into the bookmark being edited, stores it with a fresh
 * update time, can add it to navigation, and then closes the editor on the main thread. When no
 * bookmark is set, nothing is saved, but the editor still finishes with RESULT_OK.
 */
package app.bookmark

import com.ai.king.browser.db.BrowserDB
import com.ai.king.browser.ui.bookmarkhistory.bookmark.BookmarkCreateActivity
import util.AppScope
import app.config.KvStore
import app.config.MediaUtils
import app.databinding.ActivityBookmarkCreateBinding
import app.navigation.NavigationManager
import app.toast.ToastOptions
import app.work.constraints2.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun saveBookmarkJob(activity: BookmarkCreateActivity, name: String, address: String) {
    activity.bookmark?.let {
            bookmark ->
        bookmark.name = name
        bookmark.url = address
        // In edit mode the bookmark's folder is remembered as the default, and its name is stored
        // in a separate coroutine that does not hold up the save.
        if (activity.getIntent().getBooleanExtra("KEY_BOOKMARK_EDIT", false)) {
            val parentId = bookmark.parentId
            KvStore.put(parentId, "BOOKMARK_FOLDER_ID")
            AppScope.launch {
                saveFolderName(parentId)
            }
        }
        bookmark.updateTime = AppContext.currentTime()
        BrowserDB.getInstance().getQuickIconDao().insert(bookmark)
        if ((activity.binding as ActivityBookmarkCreateBinding).cbNavigation.isSelected) {
            val item = BrowserDB.getInstance().getQuickIconDao().findByUrl(bookmark.url)
            // The navigation entry is added only if the saved url can be read back from the
            // database.
            if (item != null) {
                val iconPath = MediaUtils.getIconCachePath(bookmark.url)
                NavigationManager.addNavigation(bookmark.url, bookmark.name, iconPath, "", ToastOptions.EnableToast)
            }
        }
    }
    withContext(Dispatchers.Main) {
        // RESULT_OK makes ActivityResultHandler reload the list, so the edit shows.
        activity.setResult(android.app.Activity.RESULT_OK)
        activity.finish()
    }
}
