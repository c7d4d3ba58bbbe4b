package app.bookmark

import app.dispatch.SwitchRunnable
import com.ai.king.browser.ui.bookmarkhistory.bookmark.RandomImageView
import com.bumptech.glide.load.DataSource as a_2
import com.bumptech.glide.load.engine.GlideException as b0_2
import com.bumptech.glide.request.RequestListener as f_2
import com.bumptech.glide.request.target.Target as i_2

class ImageRequestListener(
    private val position: Int,
    private val imageView: RandomImageView,
    private val originalUrl: String?
) : f_2<Any> {

    /**
     * Intentionally does nothing for this listener.
     */
    override fun onResourceReady(
        resource: Any,
        model: Any,
        target: i_2<Any>?,
        dataSource: a_2,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }

    override fun onLoadFailed(
        e: b0_2?,
        model: Any?,
        target: i_2<Any>,
        isFirstResource: Boolean
    ): Boolean {
        // Without an original url the view is marked unloaded and redrawn; otherwise a
        // SwitchRunnable is posted to run on the view's UI thread.
        if (originalUrl.isNullOrEmpty()) {
            imageView.imageLoaded = false
            imageView.invalidate()
        } else {
            imageView.post(SwitchRunnable(imageView, originalUrl, position, 8))
        }
        return false
    }
}
