package app.bookmark

import com.ai.king.browser.db.BrowserDB
import com.bumptech.glide.c_2
import app.config.KvStore

internal fun saveFolderName(folderId: String) {
    // Id "0", or a lookup with no name, stores the default folder name.
    val folderId = if (folderId == "0"){
        BookmarkFolderDefaults.defaultFolderName()
    } else{
        BookmarkLookup.byUuid(folderId)?.name ?: BookmarkFolderDefaults.defaultFolderName()
    }
    KvStore.put(folderId, "BOOKMARK_FOLDER_NAME")
}

/** Stores the name of the folder [folderId] as the default folder's name, as a job to run. */
class SaveFolderName(private val folderId: String) {
    suspend fun run() = saveFolderName(folderId)
}
