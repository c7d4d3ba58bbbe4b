package app.data

import app.account.AppItem
import app.account.BookmarkItem
import app.bookmark.BookmarkFolderDefaults
import app.bookmark.BookmarkType
import app.bookmark.DeleteStatus
import app.domain.BrowserSyncManager
import app.download.AppSettings
import app.download.BookmarkEntity
import app.work.constraints2.AppContext
import java.util.UUID

/**
 * Turns the rows the sync pulls from the server into local rows of the signed-in account. A
 * pulled row is stamped with the pull's start time, so the next push does not send it back.
 */
object SyncConverters {

    /** A pulled bookmark (or folder) as a bookmark row; type and deleteFlag are the enums' ordinals. */
    fun toBookmarkEntity(set: BookmarkItem, startTime: Long): BookmarkEntity = BookmarkEntity(
        BrowserSyncManager.getEnterRespSequence(),
        BookmarkType.entries.getOrElse(set.type ?: 0) { BookmarkType.URL },
        DeleteStatus.entries.getOrElse(set.deleteFlag ?: 0) { DeleteStatus.EXIST },
        set.name ?: "",
        set.url ?: "",
        BookmarkFolderDefaults.folderColor(AppContext.context()),
        set.parentId ?: "0",
        set.createTime ?: startTime,
        set.uuid ?: UUID.randomUUID().toString(),
        false,
        false,
        startTime,
    )

    /** A pulled history entry as a webhistory row (AppSettings holds its columns, see StatementFactory). */
    fun toWebHistory(set: AppItem, startTime: Long): AppSettings = AppSettings().apply {
        title = set.name ?: ""
        subtitle = set.iconUrl ?: ""
        folder = set.url ?: ""
        // firstName: the title's first character, as the browser records it.
        source = title.firstOrNull()?.toString() ?: ""
        timeout = set.createTime ?: timeout
        policy = DeleteStatus.entries.getOrElse(set.deleteFlag ?: 0) { DeleteStatus.EXIST }
        lastCheckTime = startTime
    }
}
