/*
 * A Glide transformation that fits an icon whole into a square whose side is the smaller requested
 * dimension. All instances are equal and share one cache key, so Glide treats them as the same
 * transformation.
 */
package imaging

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Fits a search engine's icon, whole and centred, into the target size on a transparent square,
 * so icons of any shape line up in the search bars.
 */
class IconTransformation : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The side is at least 1, so the pool is never asked for a zero-sized bitmap.
        val size = minOf(outWidth, outHeight).coerceAtLeast(1)
        val result = pool.get(size, size, Bitmap.Config.ARGB_8888)
        // A pooled bitmap may still hold old pixels, so it is cleared to transparent first.
        result.eraseColor(0)
        // Example: a 200x100 icon fitted into 48 gets scale 0.24, is drawn at 48x24 and is offset
        // 12 down.
        val scale = minOf(size.toFloat() / toTransform.width, size.toFloat() / toTransform.height)
        val width = toTransform.width * scale
        val height = toTransform.height * scale
        val canvas = Canvas(result)
        canvas.translate((size - width) / 2f, (size - height) / 2f)
        canvas.scale(scale, scale)
        canvas.drawBitmap(toTransform, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG))
        return result
    }

    /**
     * The key must agree with equals and hashCode, so the same ID string feeds all three.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(Charsets.UTF_8))
    }

    override fun equals(other: Any?): Boolean = other is IconTransformation

    override fun hashCode(): Int = ID.hashCode()

    private companion object {
        const val ID = "imaging.IconTransformation"
    }
}
