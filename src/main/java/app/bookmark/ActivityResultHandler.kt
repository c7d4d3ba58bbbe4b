/*
 * Reloads the folder the bookmark fragment is showing when an activity launched for a result comes
 * back with RESULT_OK. The type value picks a branch, but every branch does the same reload, and
 * any other result code leaves the list as it is.
 */
package app.bookmark

import app.bookmark.BookmarkSearchFragment as BookmarkFragment
import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.bookmark2.BookmarkViewModel

class ActivityResultHandler(
    private val fragment: BookmarkFragment,
    private val type: Int,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (type) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // currentParentId is read when the result arrives, so the reload targets
                    // whichever folder the fragment shows at that moment.
                    BookmarkViewModel.loadFolder(fragment.viewModel, fragment.currentParentId)
                }
            }
            1 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    BookmarkViewModel.loadFolder(fragment.viewModel, fragment.currentParentId)
                }
            }
            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    BookmarkViewModel.loadFolder(fragment.viewModel, fragment.currentParentId)
                }
            }
        }
    }
}
