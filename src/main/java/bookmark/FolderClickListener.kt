package bookmark

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.bookmark.FolderSaveTask
import com.ai.king.browser.ui.bookmarkhistory.bookmark.CreateBookmarkFolderActivity
import kotlinx.coroutines.launch

/** Clicks of the new-folder screen: [kind] 0 is back, 1 saves the folder under the typed name. */
class FolderClickListener(
    private val activity: CreateBookmarkFolderActivity,
    private val kind: Int,
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (kind) {
            0 -> activity.onBackPressed()
            else -> {
                val name = activity.binding.edtName.text?.toString()?.trim().orEmpty()
                // The save button is enabled only for a non-blank name; a stale click does nothing.
                if (name.isEmpty()) return
                activity.lifecycleScope.launch { FolderSaveTask(activity, name).save() }
            }
        }
    }
}
