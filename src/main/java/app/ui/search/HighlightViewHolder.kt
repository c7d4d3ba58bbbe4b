/*
 * Row holder that keeps its HighlightAdapter, through which binding reaches the activity's current
 * text.
 */
package app.ui.search

import androidx.recyclerview.widget.RecyclerView
import app.databinding.LinearTextBinding

class HighlightViewHolder(val adapter: HighlightAdapter, val binding: LinearTextBinding) : RecyclerView.ViewHolder(binding.container)
