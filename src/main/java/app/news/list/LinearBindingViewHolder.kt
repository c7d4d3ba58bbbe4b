/*
 * Wraps a MultiLayoutBinding whose root must be a LinearLayout, and keeps the binding.
 */
package app.news.list

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MultiLayoutBinding

class LinearBindingViewHolder(val binding: MultiLayoutBinding) :
    RecyclerView.ViewHolder(binding.root as LinearLayout)
