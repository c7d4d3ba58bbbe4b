package app.file.category

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.filetype.FileType
import app.filetype.ImageType
import app.filetype.VideoType
import app.media.FileOpenUtils
import com.ai.king.browser.file.PhotoOpenActivity
import com.ai.king.browser.file.VideoOpenActivity
import com.ai.king.browser.file.model.MsBaseInfo

/**
 * Opens a file of a list: a photo in the photo viewer (paging through the list's photos), a video
 * in the player, anything else in the app the system picks for it.
 */
object FileOpener {

    fun open(context: Context, file: FileType, list: List<Any?>, categoryType: Int) {
        when {
            ImageType.imageExtensions.contains(file.mimeType) -> {
                val photos = list.filterIsInstance<FileType>().filter { ImageType.imageExtensions.contains(it.mimeType) }
                PhotoOpenActivity.filePaths = photos.map { it.path }
                val position = photos.indexOfFirst { it.path == file.path }.coerceAtLeast(0)
                context.startActivity(
                    Intent(context, PhotoOpenActivity::class.java)
                        .putExtra("currentPosition", position)
                        .putExtra("data", MsBaseInfo(file.path, categoryType, position))
                )
            }
            VideoType.videoExtensions.contains(file.mimeType) -> {
                context.startActivity(
                    Intent(context, VideoOpenActivity::class.java)
                        .putExtra("path", file.path)
                        .putExtra("data", MsBaseInfo(file.path, categoryType, 0))
                )
            }
            else -> FileOpenUtils.openFileByPath(context, file.path)
        }
    }

    /** Opens the row a view holder shows, when the holder is still bound to a FileType. */
    fun openRow(context: Context, holder: Any?, list: List<Any?>, categoryType: Int) {
        val position = (holder as? RecyclerView.ViewHolder)?.bindingAdapterPosition ?: return
        val file = list.getOrNull(position) as? FileType ?: return
        open(context, file, list, categoryType)
    }
}
