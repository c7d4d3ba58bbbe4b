/*
 * Holds an ItemDateHeaderBinding for a RecyclerView row, keeping the binding reachable.
 */
package app.browser.settings

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemDateHeaderBinding

class InstalledAppViewHolder(val binding: ItemDateHeaderBinding) :
    RecyclerView.ViewHolder(binding.root)
