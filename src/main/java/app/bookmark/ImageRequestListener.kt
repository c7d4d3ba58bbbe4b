package app.bookmark

import app.dispatch.SwitchRunnable
import com.ai.king.browser.ui.bookmarkhistory.bookmark.RandomImageView
import i9.a_2
import k9.b0_2
import w9.f_2
import x9.i_2

class ImageRequestListener(
    private val position: Int,
    private val imageView: RandomImageView,
    private val originalUrl: String?
) : f_2 {

    /**
     * Intentionally does nothing for this listener.
     */
    override fun f(
        resource: Any,
        model: Any,
        target: i_2?,
        dataSource: a_2,
        isFirstResource: Boolean
    ) {
    }

    override fun g(
        e: b0_2?,
        target: i_2
    ) {
        // Without an original url the view is marked unloaded and redrawn; otherwise a
        // SwitchRunnable is posted to run on the view's UI thread.
        if (originalUrl.isNullOrEmpty()) {
            imageView.imageLoaded = false
            imageView.invalidate()
        } else {
            imageView.post(SwitchRunnable(imageView, originalUrl, position, 8))
        }
    }
}
