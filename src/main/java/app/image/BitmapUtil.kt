/*
 * Uses the bitmap a BitmapDrawable already holds, or draws any other drawable onto a new ARGB
 * bitmap, then has ImageUtils compress it; a null drawable gives null.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/** Turns app icons (any drawable) into the compressed bytes the junk list rows keep. */
object BitmapUtil {
    @JvmStatic
    fun drawableToBytes(drawable: Drawable?, format: Bitmap.CompressFormat): ByteArray? {
        drawable ?: return null
        val bitmap = if (drawable is BitmapDrawable && drawable.bitmap != null) {
            drawable.bitmap
        } else {
            // Sizes of zero or less fall back to 48 px, because createBitmap rejects them.
            val w = drawable.intrinsicWidth.takeIf { it > 0 } ?: 48
            val h = drawable.intrinsicHeight.takeIf { it > 0 } ?: 48
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also {
                val canvas = Canvas(it)
                drawable.setBounds(0, 0, w, h)
                drawable.draw(canvas)
            }
        }
        return ImageUtils.toByteArray(bitmap, format)
    }
}
