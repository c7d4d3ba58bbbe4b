/*
 * Holds a MultiLayoutBinding whose header NewsListAdapter.showAdAt fills with native ads.
 */
package app.news.list

import androidx.recyclerview.widget.RecyclerView
import app.databinding.MultiLayoutBinding

class ConstraintViewHolder2(val binding: MultiLayoutBinding) :
    RecyclerView.ViewHolder(binding.root)
