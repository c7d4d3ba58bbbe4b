/*
 * On each scroll, copies the visible range from a LinearLayoutManager into the shared
 * VisibleRange. It hands those positions to the tracker's listener, then asks the adapter to show
 * an ad at each one, with the tracker's type choosing the adapter class.
 */
package app.news.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollDispatchListener(val state: VisibleRange) : RecyclerView.OnScrollListener() {

    override fun onScrolled(r: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(r, dx, dy)
        // Any other layout manager leaves the previously stored range in place.
        val lm = r.layoutManager as? LinearLayoutManager
        if (lm != null) {
            state.firstVisible = lm.findFirstVisibleItemPosition()
            state.lastVisible = lm.findLastVisibleItemPosition()
        }

        // For example, first 3 and last 5 give [3, 4, 5].
        val visible = (state.firstVisible .. state.lastVisible).toList()
        //分发可见位置
        val dipatch = state.callback as AddClickAction
        val type = dipatch.type
        val recyclerView = dipatch.recyclerView
        val adapter = dipatch.adapter
        val listener = dipatch.listener
        when (type) {
            0 -> {
                run {
                    listener?.invoke(visible)
                    for (i in visible) (adapter as NewsAdapter).showAdAt(i, recyclerView)
                }
            }

            else -> {
                run {
                    listener?.invoke(visible)
                    // NewsListAdapter builds its tracker with type 1, so its scrolls end up here.
                    for (i in visible) (adapter as NewsListAdapter).showAdAt(i, recyclerView)
                }
            }
        }
    }
}
