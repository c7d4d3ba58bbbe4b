/*
 * Supplies the rows that NewsAdapter registers as view type 12. It inflates a MultiLayoutBinding
 * into a ConstraintBindingViewHolder, which is the holder type NewsAdapter.showAdAt looks up when
 * it places a native ad.
 */
package app.news.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemDelegate
import app.databinding.MultiLayoutBinding
import news.NewsState as NewsItem

class ContentItemDelegate : ItemDelegate {

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {

        val binding = MultiLayoutBinding.inflate(LayoutInflater.from(context), parent)
        return ConstraintBindingViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any?) {
        val viewHolder = holder as ConstraintBindingViewHolder
        val news = item as NewsItem?
    }
}
