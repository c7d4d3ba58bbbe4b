package app.workdb

import android.content.Context
import android.content.Intent
import app.bookmark.BookmarkFolderDefaults
import app.download.BookmarkEntity

/** Small collection helpers, and the hand-over of the bookmarks to move to the folder picker. */
object CollectionUtils2 {

    /** A mutable list holding [elements] in order. */
    @JvmStatic
    fun <T> mutableListOf(elements: Array<out T>): MutableList<T> = elements.toMutableList()

    /** An ArrayList holding [elements] in order. */
    @JvmStatic
    fun <T> toArrayList(elements: Array<out T>): ArrayList<T> = ArrayList(elements.asList())

    /**
     * Hands [moving] to the folder picker (it takes them from BookmarkFolderDefaults' shared list
     * when it opens) and gives the intent that opens the picker on the folder [currentFolderId].
     */
    @JvmStatic
    fun createSelectFolderIntent(context: Context, moving: List<BookmarkEntity>, currentFolderId: String): Intent {
        @Suppress("UNCHECKED_CAST")
        val pending = BookmarkFolderDefaults.lazyDefault.value as ArrayList<Any?>
        pending.clear()
        pending.addAll(moving)
        return ActivityNavigator.selectFolderIntent(context, moving, currentFolderId)
    }
}
