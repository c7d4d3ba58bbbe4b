package app.res

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** The app's fonts as the pushes draw their figures with them; null when the font can't be read. */
object ResourceBitmaps {
    @JvmStatic
    fun loadBitmap(fontRes: Int, context: Context): Typeface? = try {
        ResourcesCompat.getFont(context, fontRes)
    } catch (e: Exception) {
        null
    }
}
