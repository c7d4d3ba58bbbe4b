package app.recommend.adapter

import androidx.recyclerview.widget.RecyclerView
import app.databinding.TextRowBinding

/**
 * Site view holder
 *
 */
class SiteViewHolder(val binding: TextRowBinding) : RecyclerView.ViewHolder(binding.root)
