package app.weather

import com.bumptech.glide.RequestBuilder
import request.ImageRequestListener

// Glide's RequestBuilder calls under the short names the weather screen's callers use.

/** The placeholder drawable shown until the image is loaded. */
internal fun <T> RequestBuilder<T>.m(placeholderRes: Int): RequestBuilder<T> = placeholder(placeholderRes)

/** Scales the image to fill the view, cropping the overflow. */
internal fun <T> RequestBuilder<T>.b(): RequestBuilder<T> = centerCrop()

/** Reports the load's outcome to [listener]. */
internal fun <T> RequestBuilder<T>.A(listener: ImageRequestListener): RequestBuilder<T> =
    listener(listener.asRequestListener())
