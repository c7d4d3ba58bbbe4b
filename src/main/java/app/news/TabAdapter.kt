/*
 * Shows the category captions as a horizontal tab strip. tabs holds the captions in order, and
 * selectedIndex marks the highlighted row. A tap reports its position to onTabClick, and the host
 * changes the selection and notifies the rows.
 */
package app.news

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemDateHeaderBinding
import androidx.viewbinding.ViewBindings.findChildViewById

class TabAdapter(
    val onTabClick: (Int) -> Unit
) : RecyclerView.Adapter<NewsViewHolder>() {

    val tabs = ArrayList<String>()
    /**
     * -1 means no tab is highlighted until the host sets one.
     */
    var selectedIndex = -1

    // Binds the tab layout by hand; every child view is required.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558731, parent, false)
        // Follows each lookup, so the exception names the first view that was not found.
        var missingId = 2131363483
        val tvTabTitle = findChildViewById(view, 2131363483) as TextView?
        if (tvTabTitle != null) {
            missingId = 2131363692
            val vStart = findChildViewById<android.view.View>(view, 2131363692)
            if (vStart != null) {
                val b = ItemDateHeaderBinding(view as LinearLayout, tvTabTitle, vStart, 3)
                return NewsViewHolder(b)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount(): Int = tabs.size

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        val title = tabs[position]
        val isSelected = (position == selectedIndex)

        holder.binding.tvTabTitle.text = title
        holder.binding.tvTabTitle.isSelected = isSelected

        // The start view is shown only on the first tab.
        holder.binding.vStart.isVisible = position == 0

        // Reports the position this row had when it was bound.
        holder.itemView.setOnClickListener { onTabClick(position) }

    }

    /** Shows the names of [categories] as the tabs, in their order. */
    fun updateItems(categories: List<app.download.NewsCategory>) {
        tabs.clear()
        // Categories with a null caption are skipped, so the strip can have fewer tabs than
        // categories.
        categories.mapNotNullTo(tabs) { it.caption }
        notifyDataSetChanged()
    }
}
