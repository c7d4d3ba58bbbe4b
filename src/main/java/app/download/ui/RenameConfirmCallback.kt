package app.download.ui

import androidx.lifecycle.lifecycleScope
import com.ai.king.browser.db.model.DownloadData
import com.ai.king.browser.ui.download.DownloadListActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * The rename dialog's OK for a download row (kind 0): renames the file to "name.[extension]"
 * (RenameDownloadFileTask) off the main thread; DownloadListFlowCollector then redraws the list,
 * or says the name is taken.
 */
class RenameConfirmCallback(
    private val activity: DownloadListActivity,
    private val extension: String,
    private val item: DownloadData,
    private val originalName: Ref.ObjectRef<String>,
    private val kind: Int
) : (String) -> Unit {
    override fun invoke(newName: String) {
        activity.lifecycleScope.launch {
            flow { RenameDownloadFileTask(newName, extension, item, originalName) }
                .flowOn(Dispatchers.IO)
                .collect(DownloadListFlowCollector(activity) as kotlinx.coroutines.flow.FlowCollector<Boolean>)
        }
    }
}
