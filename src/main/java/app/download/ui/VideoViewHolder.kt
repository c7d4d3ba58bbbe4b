/*
 * Binds one video row. A tap stores the tapped item as the adapter's selection and redraws every
 * row, so only rows equal to it show as selected.
 */
package app.download.ui

import androidx.recyclerview.widget.RecyclerView
import app.databinding.InfoRowBinding
import app.download.DownloadFile as VideoInfo
import com.chad.library.adapter4.BaseQuickAdapter
import util.ViewUtils

class VideoViewHolder(val adapter:VideoListAdapter, val binding:InfoRowBinding) : RecyclerView.ViewHolder(binding.root) {
    init{
        ViewUtils.setOnClick(itemView) {
            val item = (bindingAdapter as BaseQuickAdapter<*, *>).getItem(bindingAdapterPosition) as VideoInfo
            adapter.selectedItem = item
            adapter.notifyDataSetChanged()
        }
    }
}
