package results

import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResultCallback
import com.ai.king.browser.ui.mine.FeedbackActivity

/**
 * Result of a content picker for a screen ([owner]). [kind] 12: the feedback screen's image
 * picker; the picked image goes to the first empty slot, shows there with its delete button, and
 * the count is updated. A cancelled pick (null) changes nothing.
 */
class ResultDispatcher(private val owner: Any, val kind: Int) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(result: Uri?) {
        val uri = result ?: return
        val activity = owner as FeedbackActivity
        val slot = activity.imageUris.indexOfFirst { it == null }
        if (slot < 0) return
        activity.imageUris[slot] = uri
        activity.deleteIconViews.getOrNull(slot)?.setImageURI(uri)
        activity.deleteButtons.getOrNull(slot)?.visibility = View.VISIBLE
        activity.updateImageCount()
    }
}
