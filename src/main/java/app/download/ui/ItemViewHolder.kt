/*
 * Holds one list row's binding; on construction it sets a click handler on the row root, built
 * from the adapter, this holder and adapter.itemAction.
 */
package app.download.ui

import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActionCallback
import app.databinding.DownloadItemBinding2
import util.ViewUtils

internal class ItemViewHolder(adapter: DownloadListAdapter2, val binding: DownloadItemBinding2) : RecyclerView.ViewHolder(binding.root) {

	init {
		ViewUtils.setOnClick(binding.root, ActionCallback(adapter, this, adapter.itemAction, 1))
	}

}
