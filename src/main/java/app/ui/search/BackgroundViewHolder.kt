/*
 * Row holder for PlainAdapter that applies the adapter's background drawable to the label once,
 * when the holder is created.
 */
package app.ui.search

import androidx.recyclerview.widget.RecyclerView
import app.databinding.LinearTextBinding

class BackgroundViewHolder(adapter: PlainAdapter, val binding: LinearTextBinding) : RecyclerView.ViewHolder(binding.container) {
    init {
        binding.label.setBackgroundResource(adapter.backgroundRes)
    }
}
