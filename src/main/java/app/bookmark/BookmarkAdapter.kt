/*
 * Feeds bookmark rows to the delegate adapter through one delegate at view type 0; that delegate
 * reads selectionMode on every bind to show or hide checkboxes.
 */
package app.bookmark

import app.adapter.DelegateAdapter
import app.handlers.MultiCallback

class BookmarkAdapter(bookmarks: ArrayList<BookmarkItem>) : DelegateAdapter(
    bookmarks
) {
    var selectionMode = false

    @set:JvmName("updateSelectionMode")
    var isSelectionMode: Boolean
        get() = selectionMode
        set(value) {
            selectionMode = value
        }

    init {
        addDelegate(0, BookmarkDelegate(this))
        this.callback = MultiCallback(10)
    }

    /** Removes the row at [position] and animates its removal. */
    fun removeItem(position: Int) {
        // Positions outside the list are ignored instead of throwing.
        if (position !in items.indices) return
        items.removeAt(position)
        notifyItemRemoved(position)
    }
}
