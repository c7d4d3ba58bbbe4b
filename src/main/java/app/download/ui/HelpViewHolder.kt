/*
 * Holds the help row of the download list, and a tap on its help text opens the download help
 * screen through ToolbarClick kind 0.
 */
package app.download.ui

import androidx.recyclerview.widget.RecyclerView
import app.databinding.HelpItemBinding
import util.ViewUtils

class HelpViewHolder(val adapter:DownloadListAdapter, val binding:HelpItemBinding) : RecyclerView.ViewHolder(binding.root) {
    init{
        ViewUtils.setOnClick(binding.tvHelp, ToolbarClick(adapter.activity, 0))
    }
}
