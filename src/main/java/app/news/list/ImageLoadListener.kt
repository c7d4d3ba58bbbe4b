/*
 * Handles image request callbacks for a MultiLayoutBinding row. A failed or cleared load hides
 * ivImageWh. A ready resource is cast to Drawable and handed to handleResource, which returns
 * false for every viewType. Each when in the class takes the same action in both of its branches,
 * so viewType does not change the outcome.
 */
package app.news.list

import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.databinding.MultiLayoutBinding
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import request.ImageRequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListener
    (val binding: MultiLayoutBinding, val viewType: Int) : ImageRequestListener {

    fun handleResource(resource: Drawable, model: Any, dataSource: DataSource): Boolean {
        return when (viewType) {
            0 -> false
            else -> false
        }
    }

    // Hides the image view when loading fails
    override fun onLoadCleared(placeholder: GlideException?, target: Target<*>) {
        when (viewType) {
            0 -> {
                val header = binding.ivImageWh as AppCompatImageView
                header.visibility = View.GONE
            }
            else -> {
                val header = binding.ivImageWh as AppCompatImageView
                header.visibility = View.GONE
            }
        }
    }

    // Throws ClassCastException if the loaded resource is not a Drawable; the Boolean from
    // handleResource is not used.
    override fun onResourceReady(resource: Any, model: Any, target: Target<*>, dataSource: DataSource, isFirstResource: Boolean) {
        when (viewType) {
            0 -> {
                handleResource(
                    resource as Drawable,
                    model,
                    dataSource
                )
            }
            else -> handleResource(
                resource as Drawable,
                model,
                dataSource
            )
        }
    }
}
