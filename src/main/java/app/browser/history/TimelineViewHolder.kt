/*
 * Holds a date-header binding and uses its root as the row view.
 */
package app.browser.history

import androidx.recyclerview.widget.RecyclerView

import app.databinding.ItemDateHeaderBinding

class TimelineViewHolder(val binding: ItemDateHeaderBinding) :
    RecyclerView.ViewHolder(binding.root)
