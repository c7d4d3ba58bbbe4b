package app.recommend.adapter

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener

// The short Glide request calls of the website icon rows.

/** Rounds the icon's corners by [radius] pixels. */
internal fun <T> RequestBuilder<T>.m(radius: Int): RequestBuilder<T> = transform(RoundedCorners(radius))

/** Adds [listener] to the load, after any listener already set. */
internal fun <T> RequestBuilder<T>.A(listener: RequestListener<T>): RequestBuilder<T> = addListener(listener)
