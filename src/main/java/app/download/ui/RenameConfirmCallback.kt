package app.download.ui

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.ai.king.browser.R
import com.ai.king.browser.db.model.DownloadData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import util.ToastUtil

/**
 * The rename dialog's OK for a download row (kind 0): renames the file to "name.[extension]"
 * (RenameDownloadFileTask) off the main thread, then redraws the download list (the row holds
 * the new name), or says the name is taken.
 */
class RenameConfirmCallback(
    private val activity: FragmentActivity,
    private val extension: String,
    private val item: DownloadData,
    private val originalName: Ref.ObjectRef<String>,
    private val kind: Int
) : (String) -> Unit {
    override fun invoke(newName: String) {
        activity.lifecycleScope.launch {
            flow { RenameDownloadFileTask(newName, extension, item, originalName) }
                .flowOn(Dispatchers.IO)
                .collect { renamed ->
                    if (renamed) {
                        activity.findViewById<RecyclerView>(R.id.rv_downloads)?.adapter?.notifyDataSetChanged()
                    } else {
                        ToastUtil.showToast(R.string.download_name_exists, activity)
                    }
                }
        }
    }
}
