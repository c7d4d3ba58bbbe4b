/*
 * Lists history in a RecyclerView through two delegates: view type 0 for date headers and view
 * type 1 for cards.
 */
package app.browser.history

import app.adapter.DelegateAdapter
import app.handlers.MultiCallback as HandlerSet

import java.util.ArrayList

class HistoryAdapter(items: ArrayList<Any?>) : DelegateAdapter(items) {
    init {
        addDelegate(0, TimelineDelegate(this))
        addDelegate(1, CardDelegate())
        handlerSet = HandlerSet(11)
    }

    /** Removes the row at [position] and animates its removal. */
    fun removeAt(position: Int) {
        // The item is removed from items before notifyItemRemoved so the adapter's count matches
        // the removal animation.
        items.removeAt(position)
        notifyItemRemoved(position)
    }
}
