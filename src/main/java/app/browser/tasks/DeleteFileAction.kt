package app.browser.tasks

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.filetype.FileType
import kotlinx.coroutines.launch

/**
 * The delete confirmation's OK for one file: runs [loadSession] for [item] in the activity's
 * scope (the file and its index row go, the media store is told, then the deletion is announced).
 */
class DeleteFileAction(
    private val activity: FragmentActivity,
    private val item: FileType,
) : () -> Unit {

    override fun invoke() {
        activity.lifecycleScope.launch { loadSession(item, null) }
    }
}
