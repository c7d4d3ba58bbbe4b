/*
 * Holds one tab row's binding for TabAdapter.
 */
package app.news

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemDateHeaderBinding

class NewsViewHolder(val binding: ItemDateHeaderBinding) : RecyclerView.ViewHolder(binding.root)
