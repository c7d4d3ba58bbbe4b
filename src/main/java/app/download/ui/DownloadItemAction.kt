/*
 * Handles one row action on the download list. With no file, it hands the adapter's items to
 * launchDeleteDownloads. An unfinished file is stopped through ActivityNavigator and passed to
 * PageFlowCoroutine in the view model's scope. Any other file has its notification cancelled, and
 * DeleteFileCoroutine runs on the IO dispatcher with ActionTask collecting.
 */
package app.download.ui

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.browser.tasks.ActionTask
import app.download2.DownloadNotifications
import app.workdb.ActivityNavigator
import com.ai.king.browser.db.model.DownloadData
import com.ai.king.browser.download.DownloadService
import com.ai.king.browser.ui.download.DownloadListActivity
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class DownloadItemAction(
    private val file: DownloadData?,
    private val activity: DownloadListActivity
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        if (file == null) {
            val adapter = DownloadListActivity.bindingOf(activity).rvDownloads.adapter as DownloadListAdapter
            val items = adapter.items
            // Starts false and is shared with launchDeleteDownloads.
            val activeTracker = Ref.BooleanRef()
            activity.lifecycleScope.launch {
                launchDeleteDownloads(items, activeTracker, activity)
            }
        } else {
            if (file.progress != 100) {
                val downloadSize = file.downloadSize
                // A file goes down the unfinished path only when progress is not 100 and either
                // nothing was downloaded or the sizes differ. For example, progress 100 skips it
                // even if the sizes differ.
                if (downloadSize == 0L || file.totalSize != downloadSize) {
                    // Unfinished download: handled through the service and the view model
                    DownloadNotifications.cancelNotification(file.taskId)
                    ActivityNavigator.stopTask(activity, file.url, file.taskId, file.fileName)
                    val viewModel = activity.viewModel
                    viewModel.viewModelScope.launch {
                        PageFlowCoroutine(viewModel, file)
                    }
                    if (DownloadService.active) {
                        ActivityNavigator.refresh(true)
                    }
                    return
                }
            }
            // Notification ids are keyed by url followed by fileName. A missing key means there is
            // nothing to cancel.
            val notificationId = DownloadNotifications.notificationIds[file.url + file.fileName]
            if (notificationId != null) {
                DownloadNotifications.cancelNotification(notificationId)
            }
            activity.lifecycleScope.launch {
                flow { DeleteFileCoroutine(file) }
                    .flowOn(Dispatchers.IO)
                    .collect(ActionTask(1, activity, file))
            }
        }
    }
}
