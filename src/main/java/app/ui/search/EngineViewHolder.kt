/*
 * Routes each row click to the adapter as DispatchAction 13, with this holder as the source, so
 * onDispatch can find the tapped row.
 */
package app.ui.search

import androidx.recyclerview.widget.RecyclerView
import app.databinding.InfoRowBinding
import app.ui.action.DispatchAction
import util.ViewUtils

class EngineViewHolder(
    val adapter: EngineAdapter,
    val binding: InfoRowBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        ViewUtils.setSafeClickListener(itemView, DispatchAction(13, adapter, this))
    }
}
