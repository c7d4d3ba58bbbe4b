/*
 * Wraps a MultiLayoutBinding so a list row can reach its views.
 */
package app.news.list

import androidx.recyclerview.widget.RecyclerView
import app.databinding.MultiLayoutBinding

class LinearViewHolder2(val binding: MultiLayoutBinding) :
    RecyclerView.ViewHolder(binding.root)
