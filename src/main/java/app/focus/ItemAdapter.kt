/*
 * Binds a list of ActionItem entries to rows that each show an icon and a title.
 */
package app.focus

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseItemAdapter

class ItemAdapter(data: List<ActionItem>) : BaseItemAdapter(data) {

    /**
     * Each call inflates a new row through ItemViewHolder, whatever the view type.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(parent)
    }

    /**
     * A null item at the position leaves the holder's previous icon and text in place.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, base: Any?) {
        val viewHolder = holder as ItemViewHolder
        (getItem(position) as ActionItem?)?.let {
            (viewHolder.binding.icon as AppCompatImageView).setImageResource(it.iconRes)
            (viewHolder.binding.label as TextView).text = it.title
        }
    }
}
