/*
 * Row holder for one app entry. The more icon gets an ActionCallback built with the fragment, the
 * adapter and this holder, and the whole row gets a DispatchAction with the adapter and this
 * holder; both are bound once, in init.
 */
package app.file.category

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActionCallback
import util.ViewUtils
import app.databinding.AppRowBinding
import app.ui.action.DispatchAction

class ItemViewHolder(
    val adapter: SummaryAdapter,
    val binding: AppRowBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {

        val appCompatImageView = binding.ivMore as AppCompatImageView
        ViewUtils.onClick(
            appCompatImageView,
            ActionCallback(
                adapter.stats,
                adapter,
                this,
                3
            )
        )

        val root = binding.root
        ViewUtils.onClick(
            root,
            DispatchAction(
                9,
                adapter,
                this
            )
        )
    }
}
