/*
 * Wraps a linear view's container; TabAdapter uses it as the row at position 0.
 */
package app.ui.switchtab

import androidx.recyclerview.widget.RecyclerView
import app.databinding.LinearViewBinding

class PlaceholderViewHolder(binding: LinearViewBinding) : RecyclerView.ViewHolder(binding.container)
