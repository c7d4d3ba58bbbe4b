/*
 * Shows menu labels as rows, each with a divider and an icon chosen by matching the row's text.
 * onCreateViewHolder inflates each row and checks it, and onBindViewHolder fills it in. A click
 * goes through AdapterClickListener with the row's position, and onItemClick is the callback the
 * owner supplies. clickJob holds a job that MoreOptionsPopup.dismiss cancels.
 */
package app.news

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.browser.settings.AdapterClickListener
import app.databinding.InfoRowBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import util.ViewUtils

class MoreOptionsAdapter(
    val items: ArrayList<String>,
    val onItemClick: (View, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var clickJob: Job? = null

    val scope = CoroutineScope(Dispatchers.Main)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns a CategoryViewHolder.
        val viewHolder = holder as CategoryViewHolder
        val item = items[position]
        (viewHolder.binding.name as TextView).text = item
        val binding = viewHolder.binding
        val icon = binding.icon as AppCompatImageView
        val context = viewHolder.itemView.context
        // Pick the icon that matches the menu entry's label
        val iconRes = when (item) {
            context.getString(2131821168) -> 2131231947
            context.getString(2131821169) -> 2131231871
            context.getString(2131821598) -> 2131231913
            context.getString(2131821565) -> 2131231825
            context.getString(2131821572) -> 2131231870
            context.getString(2131821542) -> 2131231803
            context.getString(2131821544) -> 2131231882
            context.getString(2131821621) -> 2131231823
            context.getString(2131821543) -> 2131231817
            else -> 2131231871
        }
        icon.setImageResource(iconRes)
        // Only the last row gets 8. For example, with three items, position 2 gets 8 and positions
        // 0 and 1 get 0.
        val visibility = if (position == itemCount - 1) 8 else 0
        binding.divider.visibility = visibility
        val container = binding.container as ConstraintLayout
        ViewUtils.setClickListener(container, AdapterClickListener(this, position, 1))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558737, parent, false)
        // id tracks the lookup in progress, so the exception below names the first missing child.
        // Each later lookup runs only when every earlier one succeeded.
        var id = 2131362787
        val icon = ViewUtils.findChildViewById(2131362787, view) as AppCompatImageView?
        if (icon != null) {
            id = 2131363498
            val name = ViewUtils.findChildViewById(2131363498, view) as TextView?
            if (name != null) {
                id = 2131363684
                val divider = ViewUtils.findChildViewById(2131363684, view)
                if (divider != null) {
                    val binding = InfoRowBinding(view as ConstraintLayout, icon, name, divider, 3)
                    return CategoryViewHolder(binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
