/*
 * Seeds a default folder holding two links the first time a given uid is seen, and then writes a
 * flag for that uid to the key-value store. The folder and the links get fixed uuids, and each
 * link points at the folder through parentId.
 */
package app.bookmark

import app.config.KvStore
import app.domain.BrowserSyncManager
import app.download.BookmarkEntity
import app.work.constraints2.AppContext
import com.ai.king.browser.R
import com.ai.king.browser.db.BrowserDB

internal fun seedDefaultBookmarks() {
    val uid = BrowserSyncManager.getEnterRespSequence()
    // Uids of zero or below skip seeding entirely, and no flag is written for them.
    if (uid <= 0) return

    // Defaults are seeded only once per uid
    if (KvStore.getBoolean("OH_MY_BABY_$uid", false)) return
    val linkList = listOf(
        QuickLink("Google", "https://google.com"),
        QuickLink("Facebook", "https://www.facebook.com/"),
    )
    val easyStorage = BrowserDB.getInstance().getQuickIconDao()
    val defaultBookmarkFolder: BookmarkEntity = BookmarkEntity(
        uid, BookmarkType.FOLDER,
        AppContext.getApplication().getString(R.string.bookmark_default_folder), "",
        BookmarkFolderDefaults.folderColor(AppContext.getContext()),  "0", "default-uuid-folder")
    val singleFolder = mutableListOf<BookmarkEntity>()
    KvStore.put(defaultBookmarkFolder.uuid, "FOLDER_NAME_ID")
    singleFolder.add(defaultBookmarkFolder)
    // Folder uuid
    val parentId = defaultBookmarkFolder.uuid
    val folderItemList = mutableListOf<BookmarkEntity>()
    linkList.forEachIndexed { index, link ->
        folderItemList.add(
            BookmarkEntity(uid, BookmarkType.URL, link.title, link.url,
                BookmarkFolderDefaults.folderColor(AppContext.getContext()),
                parentId,"default-uuid-${index}"))
    }
    singleFolder.addAll(folderItemList)
    // Every seeded entry gets update time -1 before the single bulk insert.
    singleFolder.forEach { it.updateTime = -1 }
    easyStorage.insertAll(singleFolder)
    // Mark seeded
    KvStore.put(true, "OH_MY_BABY_$uid")
}
