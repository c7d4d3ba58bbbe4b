package app.weather

import android.graphics.drawable.Drawable
import com.ai.king.browser.weather.WeatherActivity
import com.bumptech.glide.load.DataSource as a_2
import com.bumptech.glide.load.engine.GlideException as b0_2
import request.ImageRequestListener as f_2
import com.bumptech.glide.request.target.Target as i_2

/**
 * Success and failure both fade ivBackground to full opacity over 500 ms, so the background
 * becomes visible either way.
 */
class ImageLoadListener(
    val activity: WeatherActivity,
    val variant: Int
) : f_2 {

    override fun onResourceReady(
        resource: Any,
        model: Any,
        target: i_2<*>,
        dataSource: a_2,
        isFirstResource: Boolean
    ) {
        if (variant == 0) {
            fadeInImage(resource as Drawable, model, dataSource)
            return
        }
        fadeInImage(resource as Drawable, model, dataSource)
    }

    /**
     * Failure path: runs the same fade as the success path.
     */
    override fun onLoadCleared(e: b0_2?, target: i_2<*>) {
        if (variant == 0) {
            WeatherActivity.getBinding(activity).ivBackground.animate().alpha(1.0f).setDuration(500)
            return
        }
        WeatherActivity.getBinding(activity).ivBackground.animate().alpha(1.0f).setDuration(500)
    }

    /**
     * Returns false in every branch.
     */
    fun fadeInImage(resource: Drawable, model: Any, dataSource: a_2): Boolean {
        if (variant == 0) {
            WeatherActivity.getBinding(activity).ivBackground.animate().alpha(1.0f).setDuration(500)
            return false
        }
        WeatherActivity.getBinding(activity).ivBackground.animate().alpha(1.0f).setDuration(500)
        return false
    }
}
