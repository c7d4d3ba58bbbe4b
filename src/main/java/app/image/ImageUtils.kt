package app.image

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

/** Bitmap helpers of the junk list: icons are kept as compressed bytes in its rows. */
object ImageUtils {
    /** The bitmap compressed in [format] at full quality; null for a missing bitmap. */
    @JvmStatic
    fun toByteArray(bitmap: Bitmap?, format: Bitmap.CompressFormat): ByteArray? {
        bitmap ?: return null
        val out = ByteArrayOutputStream()
        bitmap.compress(format, 100, out)
        return out.toByteArray()
    }
}
