/*
 * Holds a row's view binding so the adapter can reach the row's views directly.
 */
package app.browser.settings

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemListSelectableBinding

class ListItemViewHolder(val binding: ItemListSelectableBinding) : RecyclerView.ViewHolder(binding.root)
