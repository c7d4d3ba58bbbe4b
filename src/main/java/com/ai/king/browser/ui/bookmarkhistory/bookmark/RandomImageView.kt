/*
 * Shows a site image loaded with Glide into a shape-clipped image view, with a flat colour as both
 * placeholder and error image. loadFaviconOrLetter records the first letter of the name and sets
 * imageLoaded to true. It then requests the favicon, whose listener also gets the fallback URL, or
 * loads the fallback URL directly. onDraw paints that letter centred over the image only while
 * imageLoaded is false and enableFavicon is true. onSizeChanged keeps the letter at half the
 * view's width.
 */
package com.ai.king.browser.ui.bookmarkhistory.bookmark

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import app.background2.StartupTask
import app.bookmark.ImageLoadListener
import app.bookmark.ImageRequestListener
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestListener
import android.graphics.drawable.Drawable
import kotlin.math.abs

class RandomImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : com.google.android.material.imageview.ShapeableImageView(context, attrs, defStyleAttr) {

    /**
     * The Paint comes from a StartupTask supplier and is created on first use.
     */
    private val paintLazy = lazy(StartupTask.TASK_19)
    private val paint get() = paintLazy.value as Paint
    var fallbackText: String = ""
    var imageLoaded = true
    var enableFavicon: Boolean = true

    fun loadImage(color: Int, url: String) {
        // One colour drawable covers both the placeholder and the error image for this request.
        Glide.with(context).load(url)
            .n(ColorDrawable(color))
            .h(ColorDrawable(color))
            .H(ImageLoadListener(this, 0))
            .into(this)
    }

    fun loadFaviconOrLetter(color: Int, faviconUrl: String?, fallbackUrl: String?, name: String) {
        // An empty name gives an empty fallbackText, so nothing visible is drawn.
        fallbackText = name.getOrNull(0)?.toString().orEmpty()
        imageLoaded = true
        // When both URLs are null or empty, no Glide request is started.
        if (!faviconUrl.isNullOrEmpty()) {
            Glide.with(context).load(faviconUrl).n(ColorDrawable(color))
                .h(ColorDrawable(color))
                .H(ImageRequestListener(color, this, fallbackUrl))
                .into(this)

        } else if (!fallbackUrl.isNullOrEmpty()) {
            loadImage(color, fallbackUrl)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!imageLoaded && enableFavicon) {
            val textWidth = paint.measureText(fallbackText)
            // The ascent is negative, so the sum is minus the text height: with ascent -16 and
            // descent 4 it is -12, and the baseline lands at height/2 + 6 to centre the letter
            // vertically.
            val textHeight = paint.descent() + paint.ascent()
            canvas.drawText(
                fallbackText,
                (width - textWidth) / 2,
                height / 2 + abs(textHeight) / 2,
                paint
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A view 96 px wide draws its letter at 48 px.
        paint.textSize = w / 2f
    }
}

/* Glide request options under the short names the decompiled loads call. */

/** placeholder */
private fun RequestBuilder<Drawable>.n(drawable: Drawable): RequestBuilder<Drawable> = placeholder(drawable)

/** error */
private fun RequestBuilder<Drawable>.h(drawable: Drawable): RequestBuilder<Drawable> = error(drawable)

/** listener; the listeners here are typed on Any, the loads on Drawable. */
@Suppress("UNCHECKED_CAST")
private fun RequestBuilder<Drawable>.H(listener: RequestListener<*>): RequestBuilder<Drawable> =
    listener(listener as RequestListener<Drawable>)
