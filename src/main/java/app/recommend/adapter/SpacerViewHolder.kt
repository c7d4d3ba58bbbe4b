/*
 * Spacer row holder; keeps the adapter so binding can read listHeight.
 */
package app.recommend.adapter

import androidx.recyclerview.widget.RecyclerView
import app.databinding.SpaceRowBinding as LinearViewBinding

class SpacerViewHolder(val adapter: DetailAdapter, val binding: LinearViewBinding) :
    RecyclerView.ViewHolder(binding.root)
