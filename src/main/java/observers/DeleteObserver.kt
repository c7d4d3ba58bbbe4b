package observers

import androidx.lifecycle.Observer
import analytics.DeleteFileRequest
import app.filetype.FileType
import com.ai.king.browser.file.PhotoOpenActivity
import java.io.File

/**
 * The photo viewer's answer to a delete: the deleted photos leave the pager, and the viewer
 * closes when none is left. [kind] 1 is the photo viewer.
 */
class DeleteObserver(private val activity: PhotoOpenActivity, private val kind: Int) : Observer<DeleteFileRequest> {
    override fun onChanged(value: DeleteFileRequest) {
        val deleted = value.data.mapNotNull {
            when (it) {
                is FileType -> it.path
                is File -> it.absolutePath
                is String -> it
                else -> null
            }
        }.toSet()
        if (deleted.isEmpty()) return
        val adapter = activity.adapter
        val left = adapter.items.filterNot { (it as? File)?.absolutePath in deleted }
        if (left.size == adapter.items.size) return
        PhotoOpenActivity.filePaths = left.mapNotNull { (it as? File)?.absolutePath }
        adapter.submitList(left)
        if (left.isEmpty()) activity.finish()
    }
}
