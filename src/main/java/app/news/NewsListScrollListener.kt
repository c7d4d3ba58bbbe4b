/*
 * Requests the next page when a downward scroll brings the last visible row within five of the
 * end, unless a load is already running.
 */
package app.news

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class NewsListScrollListener(private val fragment: NewsListFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy <= 0) return

        val lm = recyclerView.layoutManager as LinearLayoutManager
        val totalItemCount = lm.itemCount
        val lastVisibleItemPosition = lm.findLastVisibleItemPosition()

        if (fragment.isLoadingMore) return
        // Example: with 30 items, a last visible position of 25 triggers a fetch, since 25 >= 30 -
        // 5.
        if (lastVisibleItemPosition >= totalItemCount - 5) {
            fragment.fetchPage(false)
        }
    }
}
