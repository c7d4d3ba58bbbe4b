/*
 * One click handler for the bookmark editor whose behaviour is fixed by flag: 0 goes back, 1 opens
 * the folder picker starting at the bookmark's parent (root "0" when there is no bookmark), and
 * any other value checks the name and address fields and saves on the IO dispatcher. invoke
 * forwards to onClick so the object can be passed where a (View) -> Unit is expected.
 */
package app.bookmark

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ai.king.browser.ui.bookmarkhistory.bookmark.BookmarkCreateActivity
import app.workdb.ActivityNavigator
import app.databinding.ActivityBookmarkCreateBinding
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BookmarkClickListener(private val activity: BookmarkCreateActivity, private val flag: Int) : Lambda<Unit>(1), Function1<View, Unit>  {

    fun onClick(view: View) {
        when(flag) {
            0 -> activity.onBackPressed()
            1 -> if(activity.folderPickerLauncher != null) {
                activity.folderPickerLauncher!!.launch(
                    ActivityNavigator.selectFolderIntent(activity, null, activity.bookmark?.parentId ?: "0"))
            }
            else -> {
                val name = (activity.binding as ActivityBookmarkCreateBinding).edtName.text.toString().trim()
                val url = (activity.binding as ActivityBookmarkCreateBinding).edtUrl.text.toString().trim()
                // A blank address is only accepted while the address field is hidden
                if (name.isNotBlank() && (url.isNotBlank() || (activity.binding as ActivityBookmarkCreateBinding).edtUrl.visibility != View.VISIBLE)) {
                    // saveBookmarkJob writes to the database, so it runs off the main thread and
                    // switches to Main itself to finish the activity.
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        saveBookmarkJob(activity, name, url)
                    }
                }
            }
        }
    }
    override fun invoke(p1: View) {
        return onClick(p1)
    }
}
