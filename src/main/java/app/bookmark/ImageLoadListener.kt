/*
 * Glide request listener shared by several screens, where the type value says what the target
 * object is and which view to change. For most types, a failed load shows a text fallback and a
 * successful load hides it. For type 2, a failure hides the image. For any type above 5, the
 * target is an image dialog, and success saves the bitmap. Both callbacks return false, so Glide
 * still applies its own handling to the target.
 */
package app.bookmark

import android.graphics.Bitmap
import android.view.View
import app.browser.menu.ImageMenuDialog
import app.config.MediaUtils
import app.databinding.DeeplinkNewsBinding
import app.download.ui.ItemViewHolder
import app.recommend.adapter.AddWebsiteViewHolder
import app.recommend.adapter.CategoryViewHolder
import app.recommend.adapter.SiteViewHolder
import app.storage.StoragePaths
import com.ai.king.browser.ui.bookmarkhistory.bookmark.RandomImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListener(
    private val target: Any,
    private val type: Int,
) : RequestListener<Any> {

    /**
     * The cast on target is chosen by type, so a target whose class does not match the type throws
     * ClassCastException.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>, isFirstResource: Boolean): Boolean {
        when (type) {
            0 -> {
                // Clears the view's loaded flag and redraws it, so the view paints in its
                // not-loaded state.
                val imageView = this.target as RandomImageView
                imageView.imageLoaded = false
                imageView.invalidate()
            }
            1 -> {
                val holder = this.target as ItemViewHolder
                holder.binding.titleView.visibility = View.VISIBLE
            }
            2 -> {
                val binding = this.target as DeeplinkNewsBinding
                binding.ivImageWh.visibility = View.GONE
            }
            3 -> {
                val binding = (this.target as CategoryViewHolder).binding
                binding.tvIcon.visibility = View.VISIBLE
            }
            4 -> {
                val binding = (this.target as AddWebsiteViewHolder).binding
                binding.tvIcon.visibility = View.VISIBLE
            }
            5 -> {
                val holder = this.target as SiteViewHolder
                holder.binding.tvIcon.visibility = View.VISIBLE
            }
            else -> {
                // Any type other than 0 to 5 is treated as an ImageMenuDialog.
                val dialog = this.target as ImageMenuDialog
                dialog.binding.ivImage.visibility = View.GONE
            }
        }
        return false
    }

    override fun onResourceReady(resource: Any, model: Any, target: Target<Any>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        when (type) {
            // Types 0 and 2 do nothing here and leave displaying the image to Glide's target.
            0 -> {
            }
            1 -> {
                val holder = this.target as ItemViewHolder
                holder.binding.titleView.visibility = View.GONE
            }
            2 -> {
            }
            3 -> {
                val binding = this.target as CategoryViewHolder
                val titleView = binding.binding.tvIcon
                titleView.visibility = View.GONE
            }
            4 -> {
                val binding = (this.target as AddWebsiteViewHolder).binding
                binding.tvIcon.visibility = View.GONE
            }
            5 -> {
                val holder = this.target as SiteViewHolder
                holder.binding.tvIcon.visibility = View.GONE
            }
            else -> {
                // The dialog's request must deliver a Bitmap, or this cast fails.
                addPicture2Gallery(resource as Bitmap, this.target as ImageMenuDialog)
            }
        }
        return false
    }

    companion object {
        /**
         * The file name is the link's hashCode plus ".png": a hash of 12345 gives "12345.png", and
         * a null link gives "0.png". The same link always gets the same name. The name is stored
         * on the dialog before the bitmap is written to the images directory.
         */
        private fun addPicture2Gallery(bitmap: Bitmap, dialog: ImageMenuDialog) {
            val builder = StringBuilder()
            builder.append(dialog.link?.hashCode() ?: 0)
            builder.append(".png")
            val fileName = builder.toString()
            dialog.fileName = fileName
            MediaUtils.saveBitmap(bitmap, StoragePaths.imagesDir, fileName)
        }
    }
}
