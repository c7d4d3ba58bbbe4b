/*
 * Supplies the default folder name from resources, the remembered folder id and name from the
 * key-value store (root "0" and the default name when unset), and a colour chosen at random from
 * six colour resources.
 */
package app.bookmark

import android.content.Context
import androidx.core.content.ContextCompat
import com.ai.king.browser.R
import app.config.KvStore
import app.background2.StartupTask
import app.work.constraints2.AppContext
import kotlin.random.Random

object BookmarkFolderDefaults {
    val lazyDefault = lazy(StartupTask.TASK_18)
    fun defaultFolderName(): String {
        return AppContext.getApplication().getString(R.string.default_bookmark_folder)
    }
    fun loadSavedFolder(): Pair<String, String> {
        val folderId = KvStore.getString("BOOKMARK_FOLDER_ID", "0") ?: "0"
        val folderName = KvStore.getString("BOOKMARK_FOLDER_NAME", defaultFolderName()) ?: defaultFolderName()
        return folderId to folderName
    }
    @JvmStatic
    fun folderColor(context: Context): Int =
        ContextCompat.getColor(
        context,
        when (Random.nextInt(6)) {
            0 -> R.color.color_c5e6cb
            1 -> R.color.color_d2e5b0
            2 -> R.color.color_ffc48b
            3 -> R.color.color_f8b195
            4 -> R.color.color_fdf6b2
            else -> R.color.color_c7e5f0
        })
}
