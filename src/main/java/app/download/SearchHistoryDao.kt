package app.download

import androidx.room.RoomDatabase

/**
 * The search_history DAO (BrowserDB.getBookmarkDao()): the searches typed by each user, with an
 * uploaded flag for the sync.
 */
class SearchHistoryDao(val database: RoomDatabase) {
    /** "delete from search_history where uin=?", for callers that bind and run it themselves. */
    @JvmField
    val deleteByUinStatement = SearchHistoryStatement(database, 0)

    /** Marks a user's uploaded searches as not uploaded. */
    @JvmField
    val resetUploadedStatement = SearchHistoryStatement(database, 1)

    /** Deletes every search of the user uin; returns how many rows went. */
    fun delete(uin: Long): Int = database.updateRows("delete from search_history where uin=?", uin)

    /** Marks the user's uploaded searches as not uploaded, so that the next sync sends them again. */
    fun resetUploaded(uin: Long): Int =
        database.updateRows("update search_history set uploaded = 0 where uin=? and uploaded = 1", uin)
}
