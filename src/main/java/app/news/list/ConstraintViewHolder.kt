/*
 * Holds an ItemBinding's ConstraintLayout root as a list row; the binding itself is not kept.
 */
package app.news.list

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemBinding

class ConstraintViewHolder(binding: ItemBinding) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout)
