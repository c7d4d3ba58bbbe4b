/*
 * Starts or pauses a download from its list row. It reads the row's DownloadData from the bound
 * adapter and acts only when the url is non-empty: start by file name and url, or pause by task
 * id.
 */
package app.download.ui

import android.text.TextUtils
import android.view.View
import app.network.NetworkUtils
import util.ToastUtil
import app.workdb.ActivityNavigator
import com.ai.king.browser.db.model.DownloadData
import com.ai.king.browser.ui.download.DownloadListActivity
import com.chad.library.adapter4.BaseQuickAdapter
import kotlin.jvm.internal.Lambda

class ItemResumeClickAction(
    private val holder: DownloadItemHolder,
    private val activity: DownloadListActivity
) : Lambda<Unit>(1), (View?) -> Unit {

    override fun invoke(view: View?) {
        val adapter = holder.bindingAdapter as app.adapter.BaseItemAdapter
        val item = adapter.getItem(holder.bindingAdapterPosition) as DownloadData

        val itemState = item.status
        // Only status 3 or 9 can start the task, and any other status pauses it. Status 9 also
        // needs a connection, otherwise a toast is shown instead.
        val canStart = itemState == 3 || itemState == 9

        if (!TextUtils.isEmpty(item.url)) {
            val url = item.url
            if (canStart) {
                if (item.status == 9 && !NetworkUtils.isConnected()) {
                    ToastUtil.show(2131821195, activity)
                } else {
                    ActivityNavigator.startTask(item.fileName, url)
                }
            } else {
                ActivityNavigator.pauseTask(item.taskId)
            }
        }
    }
}
