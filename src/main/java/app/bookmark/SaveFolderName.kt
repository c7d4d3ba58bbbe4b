package app.bookmark

import com.ai.king.browser.db.BrowserDB
import com.bumptech.glide.c_2
import app.config.KvStore

internal fun saveFolderName(folderId: String) {
    // Id "0", or a lookup with no name, stores the default folder name.
    val folderId = if (folderId == "0"){
        BookmarkFolderDefaults.defaultFolderName()
    } else{
        c_2.W(BrowserDB.instance.getBookmarkDao(), folderId)?.name ?: BookmarkFolderDefaults.defaultFolderName()
    }
    KvStore.put(folderId, "BOOKMARK_FOLDER_NAME")
}
