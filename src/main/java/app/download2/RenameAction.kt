/*
 * Starts a download under a chosen name for the path given at construction.
 */
package app.download2

import app.download.DownloadFile as DownloadItem
import com.ai.king.browser.download.DownloadService
import app.workdb.ActivityNavigator

class RenameAction(
    private val path: String,
    private val type: Int,
) : (String, DownloadItem?) -> Unit {
    override fun invoke(newName: String, task: DownloadItem?) {
        renameFile(newName, task)
    }

    fun renameFile(name: String, task: DownloadItem?) {
        // Type 0 starts a fresh download; any other type also passes the task, which may be null.
        when (type) {
            0 -> {
                DownloadService.active
                ActivityNavigator.startDownload(name, path, allowThrow = true)
            }

            else -> {
                DownloadService.active
                ActivityNavigator.startDownload(name, path, task, allowThrow = true)
            }
        }
    }
}
