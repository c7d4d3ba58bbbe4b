/*
 * Click handler for the folder picker, with its action fixed by kind: 0 acts as back navigation,
 * and any other value opens the folder-creation screen through the activity's resultLauncher.
 */
package app.bookmark

import android.content.Intent
import android.view.View
import com.ai.king.browser.ui.bookmarkhistory.bookmark.CreateBookmarkFolderActivity
import com.ai.king.browser.ui.bookmarkhistory.bookmark.SelectBookmarkFolderActivity

class FolderActionClickListener(
    val activity: SelectBookmarkFolderActivity,
    val kind: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        // kind is set at construction, so one instance always performs the same action.
        when (kind) {
            0 -> {
                activity.onBackPressed()
            }

            else -> {
                activity.resultLauncher.launch(
                    Intent(
                        activity,
                        CreateBookmarkFolderActivity::class.java
                    )
                )
            }
        }
    }
}
