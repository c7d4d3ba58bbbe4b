package websites

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download.IntProvider
import com.chad.library.adapter4.BaseQuickAdapter

/**
 * Column spans of the recommended-websites grid: a site (view type 0) takes one of the two
 * columns, a category header and the closing spacer take the whole row.
 */
class SpanLookup(private val recyclerView: RecyclerView) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val adapter = recyclerView.adapter as? BaseQuickAdapter<*, *> ?: return 1
        val item = adapter.items.getOrNull(position) as? IntProvider ?: return 1
        return if (item.value == 0) 1 else 2
    }
}
