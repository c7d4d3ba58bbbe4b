package app.workdb

import app.bookmark.BookmarkType
import app.bookmark.DeleteStatus

/** Room type converters of the bookmark and history tables: enums are stored by name. */
object Converters {
    @JvmStatic
    fun toBookmarkType(value: String?): BookmarkType = ActivityNavigator.toBookmarkType(value)

    @JvmStatic
    fun toDeleteStatus(value: String?): DeleteStatus = ActivityNavigator.toDeleteStatus(value)

    @JvmStatic
    fun fromBookmarkType(type: BookmarkType?): String? = type?.name

    @JvmStatic
    fun fromDeleteStatus(status: DeleteStatus?): String? = status?.name
}
