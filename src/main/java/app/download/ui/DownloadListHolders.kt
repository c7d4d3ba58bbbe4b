package app.download.ui

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DownloadItemBinding
import app.databinding.InfoRowBinding
import app.databinding.ItemDateHeaderBinding

/** Row holder of a date header in the download list. */
class SimpleViewHolder(val binding: ItemDateHeaderBinding) : RecyclerView.ViewHolder(binding.root)

/**
 * Row holder of one download: a tap opens the finished file, the round button pauses or resumes,
 * the delete button asks before deleting, and a long press opens the row's menu.
 */
class DownloadItemHolder(val adapter: DownloadListAdapter, val binding: DownloadItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    init {
        val activity = adapter.activity
        val play = PlayItemClick(this, activity)
        binding.root.setOnClickListener { play.invoke(it) }
        val resume = ItemResumeClickAction(this, activity)
        binding.actionIcon.setOnClickListener { resume.invoke(it) }
        binding.container.setOnClickListener { resume.invoke(it) }
        val delete = OnItemTapped(this, activity)
        binding.pauseIcon.setOnClickListener { delete.invoke(it) }
        val menu = ShowDownloadMenuAction(this, activity)
        binding.root.setOnLongClickListener {
            menu.invoke(it)
            true
        }
    }
}

/** Row holder of the recommended download sites, a grid of site icons under the list's header. */
class DownloadInfoHolder(val adapter: DownloadListAdapter, val binding: InfoRowBinding) :
    RecyclerView.ViewHolder(binding.root) {
    init {
        val list = binding.recommendList as RecyclerView
        list.layoutManager = GridLayoutManager(list.context, 5)
        list.adapter = DownloadRecommendAdapter()
        list.overScrollMode = View.OVER_SCROLL_NEVER
    }
}
