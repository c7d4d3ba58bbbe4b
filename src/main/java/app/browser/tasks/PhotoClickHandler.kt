/*
 * Click handler for the photo viewer whose index picks the action. 0 goes back, 1 opens the delete
 * confirmation for activity.data, and any other index shares the photo at the pager's current
 * page.
 */
package app.browser.tasks

import android.view.View
import app.bookmark.BookmarkUtils
import com.ai.king.browser.file.PhotoOpenActivity
import databinding.PhotoBinding
import app.browser.tasks.MediaCacheScanner as FileActions

class PhotoClickHandler(private val activity: PhotoOpenActivity, private val index: Int) : (View) -> Unit {

    override fun invoke(view: View) {
        handleClick(view)
    }

    fun handleClick(view: View) {
        when (index) {
            0 -> {
                activity.onBackPressed()
            }
            1 -> {
                FileActions.showConfirmDialog(activity, activity.data)
            }
            else -> {
                // A null item at the current page gives a null path, and then nothing is shared.
                val item = activity.adapter.getItem((activity.binding as PhotoBinding).pager.currentItem) as java.io.File?
                val path = item?.absolutePath
                if (path != null) {
                    FileActions.shareFiles(activity, BookmarkUtils.listOf(path))
                }
            }
        }
    }
}
