package app.news

import app.adapter.BaseItemAdapter

// The short member names the news list observer uses on its adapter.

/** The adapter's items. */
internal val BaseItemAdapter.d: MutableList<Any?> get() = items

/** The adapter's items, to change in place (the caller notifies). */
internal fun BaseItemAdapter.e(): MutableList<Any?> = items

/** Appends [item] and notifies its insertion. */
internal fun BaseItemAdapter.a(item: Any?) {
    items.add(item)
    notifyItemInserted(items.size - 1)
}

