/*
 * Shows one image per entry of the activity's imageIds in a RecyclerView, inflating an
 * InsertAdBinding row for each. The item count and the image resources are both read from the
 * activity on demand, so the adapter keeps no copy of its own.
 */
package app.download.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.InsertAdBinding
import com.ai.king.browser.ui.download.DownloadHelpActivity

class DownloadHelpAdapter(val activity: DownloadHelpActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return activity.imageIds.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DownloadViewHolder).binding.imageView.apply {
            setImageResource(activity.imageIds.get(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DownloadViewHolder(this, InsertAdBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

}
