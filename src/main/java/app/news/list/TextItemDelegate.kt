/*
 * Creates TextViewHolder rows from an ItemBinding inflated without attaching to the parent,
 * because RecyclerView adds row views itself. Binding only casts the holder and the item, so a
 * wrong type throws ClassCastException.
 */
package app.news.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemDelegate
import app.databinding.ItemBinding
import app.download.IntProvider

class TextItemDelegate : ItemDelegate {

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemBinding.inflate(LayoutInflater.from(context),parent,false)
        return TextViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any?) {
        holder as TextViewHolder
        item as IntProvider
    }

}
