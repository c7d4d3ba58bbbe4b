/*
 * Called with a Boolean result, it launches resetDownloadFlagTask in a new MainScope. Without
 * waiting for that task, it then starts the download of the given file name and size through
 * ActivityNavigator.
 */
package app.webtab

import kotlinx.coroutines.MainScope
import androidx.fragment.app.FragmentActivity
import app.workdb.ActivityNavigator
import com.ai.king.browser.ui.main.MainActivity
import kotlinx.coroutines.launch

/**
 * Callback for file download start.
 */
class DownloadStartAction(
    private val activity: FragmentActivity,
    private val fileName: String,
    private val fileSize: Long
) : (Any?) -> Unit {

    private val tag: String = ""

    override fun invoke(p1: Any?) {
        p1 as Boolean

        val uiScope = MainScope()
        uiScope.launch {
            resetDownloadFlagTask()
        }

        // This cast throws unless the activity is a MainActivity; the reset task has already been
        // launched by then.
        activity as MainActivity
        ActivityNavigator.startDownload(
            activity,
            fileName,
            tag,
            fileSize
        )
    }
}
