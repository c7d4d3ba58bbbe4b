package app.news.list

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import app.download.News
import com.bumptech.glide.RequestBuilder

// The short names the older news row (NewsItemDelegate) uses for News and Glide calls.

/** The picture the row shows (see News.getDisplayImagePath). */
val News.displayImagePath: String?
    get() = getDisplayImagePath()

/** The picture's height over its width, or null when the item doesn't give its size. */
val News.imageRatio: Float?
    get() = parseImageRatio()

/** Shows [drawable] while the picture loads. */
fun <T> RequestBuilder<T>.n(drawable: Drawable): RequestBuilder<T> = placeholder(drawable)

/** Shows [drawable] when the picture can't be loaded. */
fun <T> RequestBuilder<T>.h(drawable: Drawable): RequestBuilder<T> = error(drawable)

/** Scales the picture to fill the view, cropped at the centre. */
fun <T> RequestBuilder<T>.b(): RequestBuilder<T> = centerCrop()

/** Shows the drawable [res] while the picture loads. */
fun <T> RequestBuilder<T>.m(res: Int): RequestBuilder<T> = placeholder(res)

/** Shows the drawable [res] when the picture can't be loaded. */
fun <T> RequestBuilder<T>.g(res: Int): RequestBuilder<T> = error(res)

/** Loads into a row view that is an ImageView in the row's layout. */
fun <T> RequestBuilder<T>.into(view: View) = into(view as ImageView)
