/*
 * Glide listener for a RandomImageView that reacts only to failures. With no fallback URL, it
 * marks the view as not loaded and redraws it. Otherwise it posts a SwitchRunnable to retry with
 * that URL. Success is left entirely to Glide.
 */
package app.bookmark

import app.dispatch.SwitchRunnable
import com.ai.king.browser.ui.bookmarkhistory.bookmark.RandomImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageRequestListener(
    private val position: Int,
    private val imageView: RandomImageView,
    private val originalUrl: String?
) : RequestListener<Any> {

    override fun onResourceReady(
        resource: Any,
        model: Any,
        target: Target<Any>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Any>,
        isFirstResource: Boolean
    ): Boolean {
        if (originalUrl.isNullOrEmpty()) {
            imageView.imageLoaded = false
            imageView.invalidate()
        } else {
            // post queues the retry on the view's thread to run after this callback returns,
            // instead of starting new work inside Glide's failure callback.
            imageView.post(SwitchRunnable(imageView, originalUrl, position, 8))
        }
        return false
    }
}
