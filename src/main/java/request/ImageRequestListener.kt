package request

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * The outcome of one Glide image load as the weather background and the news pictures take it:
 * the image is ready, or the load failed and the target was cleared.
 */
interface ImageRequestListener {
    fun onResourceReady(resource: Any, model: Any, target: Target<*>, dataSource: DataSource, isFirstResource: Boolean)

    fun onLoadCleared(e: GlideException?, target: Target<*>)

    /** This listener in Glide's form; both answers return false, so Glide still sets or clears the target itself. */
    fun <T> asRequestListener(): RequestListener<T> {
        val listener = this
        return object : RequestListener<T> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean): Boolean {
                listener.onLoadCleared(e, target)
                return false
            }

            override fun onResourceReady(resource: T & Any, model: Any, target: Target<T>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                if (target != null) listener.onResourceReady(resource, model, target, dataSource, isFirstResource)
                return false
            }
        }
    }
}
