/*
 * Lists the video variants of a download as rows and marks one as selected. Each row is built by
 * inflating a layout and finding three child views by id, and a missing view throws with its
 * resource name. selectedItem is set by VideoViewHolder on a tap, and binding compares each item
 * to it with equals to set the selected state of the row and both texts.
 */
package app.download.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.camera.session.ViewInflater
import app.config.MediaUtils
import app.databinding.InfoRowBinding
import app.download.DownloadFile as VideoInfo
import com.bumptech.glide.c_2
import com.chad.library.adapter4.BaseQuickAdapter
import util.ViewUtils

class VideoListAdapter : BaseQuickAdapter<VideoInfo, RecyclerView.ViewHolder>() {
    var selectedItem:VideoInfo? = null
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ViewInflater.inflate(parent, 2131558750, parent, false)
        // missingId follows each lookup in turn, so the exception names the first view that was
        // not found.
        var missingId = 2131362843
        val llContent = ViewUtils.findChildViewById(2131362843, view) as LinearLayout?
        if (llContent != null) {
            missingId = 2131363545
            val tvSize = ViewUtils.findChildViewById(2131363545, view) as TextView?
            if (tvSize != null) {
                missingId = 2131363594
                val tvName = ViewUtils.findChildViewById(2131363594, view) as TextView?
                if (tvName != null) {
                    val binding = InfoRowBinding(view as RelativeLayout, llContent, tvSize, tvName)
                    return VideoViewHolder(this, binding)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item:VideoInfo?) {

        if(item!=null){
            val h = holder as VideoViewHolder
            val binding = h.binding
            // A null url skips both name and size, so a recycled holder keeps the texts it showed
            // before.
            item.url?.let{
                // A resolution of 0 shows the name from the url cut at its first dot, so
                // clip.v1.mp4 shows clip. A resolution of 720 shows 720P.
                if(item.resolution ==0){
                    if(it.isNotEmpty()){
                        val name = MediaUtils.getFileNameFromUrl(it)
                        if(name.isNotEmpty()){
                            val edit = name.indexOf(".")
                            if(edit==-1) {
                                binding.tvName.text = name
                            }else{
                                binding.tvName.text = name.substring(0, edit)
                            }
                        }
                    }
                }else{
                    binding.tvName.text = item.resolution.toString()+"P"
                }
                // A size of 0 hides the size view. Any other size makes it visible and sets its
                // text.
                if(item.size==0L) {
                    binding.tvSize.visibility = View.GONE
                }
                else {
                    binding.tvSize.visibility = View.VISIBLE
                    binding.tvSize.text = c_2.o(item.size)
                }

            }
            // A null selectedItem matches no non-null item, so no row is selected.
            val selected = item==h.adapter.selectedItem

            binding.llContent.isSelected = selected
            binding.tvName.isSelected = selected
            binding.tvSize.isSelected = selected
        }
    }
}
