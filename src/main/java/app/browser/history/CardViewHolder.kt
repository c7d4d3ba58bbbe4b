/*
 * Holds a card-row binding and uses its ConstraintLayout root as the row view.
 */
package app.browser.history

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import databinding.ItemCardBinding

class CardViewHolder(val binding: ItemCardBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
