/*
 * Creates ConstraintViewHolder2 rows from a MultiLayoutBinding. Binding only casts the holder and
 * the item and writes nothing to the views, so the header stays empty until showAdAt places an ad
 * in it.
 */
package app.news.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemDelegate
import app.databinding.MultiLayoutBinding
import app.download.IntProvider

class PlaceholderItemDelegate2 : ItemDelegate {

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        return ConstraintViewHolder2(MultiLayoutBinding.inflate(LayoutInflater.from(context),parent))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any?) {
        holder as ConstraintViewHolder2
        item as IntProvider
    }

}
