/*
 * Image-load listener that fades the background image view to full opacity over 500 ms on every
 * path. It does so on success, on clear and in fadeInImage. The variant field picks a branch, but
 * each branch runs the same fade.
 */
package app.weather

import android.graphics.drawable.Drawable
import com.ai.king.browser.weather.WeatherActivity
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import request.ImageRequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListener(
    val activity: WeatherActivity,
    val variant: Int
) : ImageRequestListener {

    /**
     * The resource is cast to Drawable, so a non-Drawable resource throws ClassCastException here.
     */
    override fun onResourceReady(
        resource: Any,
        model: Any,
        target: Target<*>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ) {
        if (variant == 0) {
            fadeInImage(resource as Drawable, model, dataSource)
            return
        }
        fadeInImage(resource as Drawable, model, dataSource)
    }

    /**
     * The same fade runs when the load is cleared, so the background is shown even when no image
     * arrives.
     */
    override fun onLoadCleared(e: GlideException?, target: Target<*>) {
        if (variant == 0) {
            WeatherActivity.getBinding(activity).ivBackground.animate().alpha(1.0f).setDuration(500)
            return
        }
        WeatherActivity.getBinding(activity).ivBackground.animate().alpha(1.0f).setDuration(500)
    }

    /**
     * Returns false on both branches after starting the fade.
     */
    fun fadeInImage(resource: Drawable, model: Any, dataSource: DataSource): Boolean {
        if (variant == 0) {
            WeatherActivity.getBinding(activity).ivBackground.animate().alpha(1.0f).setDuration(500)
            return false
        }
        WeatherActivity.getBinding(activity).ivBackground.animate().alpha(1.0f).setDuration(500)
        return false
    }
}
