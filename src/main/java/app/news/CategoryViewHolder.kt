/*
 * Holds an InfoRowBinding as a RecyclerView row's view holder.
 */
package app.news

import androidx.recyclerview.widget.RecyclerView
import app.databinding.InfoRowBinding

class CategoryViewHolder(val binding: InfoRowBinding) : RecyclerView.ViewHolder(binding.root)
