/*
 * Click handler for the video player whose index picks the action. 0 goes back, 1 asks to confirm
 * deleting the video, and any other index shares the video's path.
 */
package app.browser.tasks

import android.view.View
import app.browser.tasks.ConfirmDialog
import app.bookmark.BookmarkUtils
import app.callbacks.ActionRunner
import com.ai.king.browser.R
import com.ai.king.browser.file.VideoOpenActivity
import app.browser.tasks.MediaCacheScanner as FileActions

class VideoClickHandler(private val activity: VideoOpenActivity, private val index: Int) : (View) -> Unit {

    override fun invoke(view: View) {
        handleClick(view)
    }

    fun handleClick(view: View) {
        when (index) {
            0 -> {
                activity.onBackPressed()
            }
            1 -> {
                // This is app.browser.tasks.ConfirmDialog, not the ConfirmDialog in this package.
                val dialog = ConfirmDialog()
                // The texts are stored before showDialog, so the dialog's initViews applies them
                // in place of its default delete prompt.
                dialog.setTitleAndContent(activity.getString(R.string.title_pop_video_delete), activity.getString(R.string.desc_pop_video_delete))
                dialog.setButtonTexts(activity.getString(R.string.content_pop_video_delete), activity.getString(R.string.content_pop_video_cancel))
                // ActionRunner with index 4 becomes the only confirm hook; the dismiss hook stays
                // unset.
                dialog.onConfirm = ActionRunner(activity, 4)
                dialog.showDialog(activity.supportFragmentManager)
            }
            else -> {
                FileActions.shareFiles(activity, BookmarkUtils.listOf(activity.videoPath))
            }
        }
    }
}
