/*
 * Holds an InfoRowBinding so SuggestAdapter can reach each row's divider, icon and label.
 */
package app.ui.popup

import androidx.recyclerview.widget.RecyclerView
import app.databinding.InfoRowBinding

class SuggestViewHolder(val binding: InfoRowBinding) : RecyclerView.ViewHolder(binding.root)
