/*
 * Holds a bookmark row's binding so the delegate can reach its views.
 */
package app.bookmark

import androidx.recyclerview.widget.RecyclerView
import app.databinding.BookmarkRowBinding as AppRowBinding

class BookmarkViewHolder(val binding: AppRowBinding) :
    RecyclerView.ViewHolder(binding.root)
