package app.news.list

/** Receives the adapter positions that are visible after each scroll of a news list. */
interface VisibleItemsCallback {
    fun onVisibleItems(positions: List<Int>)
}
