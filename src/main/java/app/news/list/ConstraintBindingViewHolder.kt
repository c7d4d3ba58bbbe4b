/*
 * Wraps a MultiLayoutBinding whose root must be a ConstraintLayout, and keeps the binding for
 * later lookups.
 */
package app.news.list

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MultiLayoutBinding

class ConstraintBindingViewHolder(val binding: MultiLayoutBinding) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout)
