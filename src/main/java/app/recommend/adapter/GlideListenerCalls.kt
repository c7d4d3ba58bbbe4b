package app.recommend.adapter

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestListener

/** Adds the icon rows' shared listener (written for any resource type) to this load. */
@Suppress("UNCHECKED_CAST")
internal fun <T> RequestBuilder<T>.A(listener: app.bookmark.ImageLoadListener): RequestBuilder<T> =
    addListener(listener as RequestListener<T>)
