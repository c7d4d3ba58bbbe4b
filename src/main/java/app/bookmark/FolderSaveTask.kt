/*
 * Stores a new bookmark folder row on the IO dispatcher, then marks the folder-creation activity
 * RESULT_OK and closes it. The insert finishes before setResult, so whatever reacts to the result
 * sees the folder already stored.
 */
package app.bookmark

import android.app.Activity.RESULT_OK
import app.domain.BrowserSyncManager
import app.download.BookmarkEntity
import com.ai.king.browser.db.BrowserDB
import com.ai.king.browser.ui.bookmarkhistory.bookmark.CreateBookmarkFolderActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FolderSaveTask(
    private val activity: CreateBookmarkFolderActivity,
    private val folderName: String
) {
    suspend fun save() {
        withContext(Dispatchers.IO) {
            val currentTime = BrowserSyncManager.getEnterRespSequence()
            // 创建一个新的书签实体，表示文件夹
            val folderEntity = BookmarkEntity(
                currentTime,
                BookmarkType.FOLDER,
                folderName,
                "",
                BookmarkFolderDefaults.folderColor(activity.applicationContext),
                "0",
                java.util.UUID.randomUUID().toString(),
                0
            )
            // 将文件夹实体插入到数据库中
            BrowserDB.AUTO_MIGRATION_2.aggregationGarbageDao.getQuickIconDao().insert(folderEntity)
        }
        // Reached only after the insert returns; if the insert throws, the exception leaves save
        // and the activity stays open with no result set.
        activity.setResult(RESULT_OK)
        activity.finish()
    }
}
