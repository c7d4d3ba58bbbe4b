package app.news.list

import androidx.recyclerview.widget.RecyclerView

/**
 * What a news list does with its visible positions: tells [listener] (the fragment's observer)
 * and fills the ad slots among them. [type] 0 is a NewsAdapter list, any other a NewsListAdapter.
 */
class AddClickAction(
    val listener: ((Any) -> Unit)?,
    val adapter: RecyclerView.Adapter<*>,
    val recyclerView: RecyclerView,
    val type: Int
) : VisibleItemsCallback {

    override fun onVisibleItems(positions: List<Int>) {
        listener?.invoke(positions)
        when (type) {
            0 -> for (i in positions) (adapter as NewsAdapter).showAdAt(i, recyclerView)
            else -> for (i in positions) (adapter as NewsListAdapter).showAdAt(i, recyclerView)
        }
    }
}
