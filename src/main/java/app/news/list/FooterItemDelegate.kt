/*
 * Builds the row that NewsAdapter registers as view type 9 from the item_loading layout. The
 * layout is inflated against the parent without attaching, so RecyclerView can add the view
 * itself.
 */
package app.news.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemDelegate
import app.databinding.ItemBinding
import com.ai.king.browser.R
import news.NewsState as NewsItem

class FooterItemDelegate : ItemDelegate {

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {

        val rootView = LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false)
        // A null inflate result becomes a NullPointerException naming rootView, instead of failing
        // later at the ConstraintLayout cast.
        if (rootView == null) {
            throw NullPointerException("rootView")
        }
        val bind = ItemBinding(1, rootView as ConstraintLayout)
        return ConstraintViewHolder(bind)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any?) {
        val viewHolder = holder as ConstraintViewHolder
        val news = item as NewsItem?
    }
}
