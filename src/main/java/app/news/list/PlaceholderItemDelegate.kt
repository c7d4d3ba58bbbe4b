/*
 * Builds the row that NewsAdapter registers as view type 10 from layout_item_pic, whose root must
 * be a LinearLayout, wrapped in an ItemBinding and a LinearViewHolder.
 */
package app.news.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemDelegate
import app.databinding.ItemBinding
import com.ai.king.browser.R
import news.NewsState as NewsItem

class PlaceholderItemDelegate : ItemDelegate {

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {

        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_item_pic, parent, false)
        // A null inflate result becomes a NullPointerException naming rootView instead of failing
        // later at the cast.
        if (rootView == null) {
            throw NullPointerException("rootView")
        }
        val bind = ItemBinding(3, rootView as LinearLayout)
        return LinearViewHolder(bind)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any?) {
        val viewHolder = holder as LinearViewHolder
        val news = item as NewsItem?
    }
}
