package app.util

import android.content.res.Resources

/** Dimensions in dp and their size in pixels on this screen. */
object Dimens {
    /** [value] dp in (fractional) pixels. */
    fun dp(value: Int): Float = value * Resources.getSystem().displayMetrics.density

    /** A pixel size rounded to whole pixels, at least 1 for a positive size. */
    fun toPx(pixels: Float): Int = if (pixels > 0f && pixels < 1f) 1 else Math.round(pixels)
}
