/*
 * Holds an InsertAdBinding row and, once at creation, attaches a DownloadHelpClickAction for the
 * adapter's activity to the row's root view.
 */
package app.download.ui

import androidx.recyclerview.widget.RecyclerView
import app.databinding.InsertAdBinding
import util.ViewUtils

class DownloadViewHolder(adapter: DownloadHelpAdapter, val binding: InsertAdBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        ViewUtils.setOnClickListener(binding.root, DownloadHelpClickAction(adapter.activity, 0))
    }
}
