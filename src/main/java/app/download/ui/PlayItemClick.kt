/*
 * Opens a download's file when the row is tapped, but only if the file exists and the entry is not
 * still in progress. When the file is missing, the whole list is redrawn and a file-not-exists
 * toast is shown.
 */
package app.download.ui

import android.view.View
import app.media.FileOpenUtils
import com.ai.king.browser.R
import com.ai.king.browser.db.model.DownloadData
import com.ai.king.browser.ui.download.DownloadListActivity
import com.chad.library.adapter4.BaseQuickAdapter
import java.io.File
import util.ToastUtil

class PlayItemClick(private val holder:DownloadItemHolder,private val activity:DownloadListActivity) : (View) -> Unit {
    override fun invoke(p1: View) {

        val item: DownloadData = (holder.bindingAdapter as app.adapter.BaseItemAdapter).getItem(holder.bindingAdapterPosition
        ) as DownloadData
        val file = File(item.coverUrl)
        if(file.exists()){
            // This is the same in-progress test as the delete path: count 100 always opens.
            // Otherwise a startTime of 0, or an endTime that differs from startTime, returns
            // without doing anything.
            if (item.count!=100 ){
                if(item.startTime== 0L || item.endTime!= item.startTime){
                    return
                }
            }
            FileOpenUtils.openFileByPath(holder.itemView.context,item.coverUrl)
        }else{
            holder.bindingAdapter?.notifyDataSetChanged()
            ToastUtil.show(R.string.menu_file_not_exists,activity)
        }
    }
}
