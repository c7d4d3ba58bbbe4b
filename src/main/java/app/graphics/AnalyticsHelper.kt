package app.graphics

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import kotlin.math.ceil
import kotlin.math.max

/**
 * Text drawn into a bitmap: RemoteViews cannot set a font, so the pushes show their figures in
 * the app's number font as a picture.
 */
object AnalyticsHelper {

    /** [text] in [color] at [textSize] px in [typeface] (bold when asked), on a transparent bitmap just big enough. */
    @JvmStatic
    fun renderTextBitmap(text: String, color: Int, textSize: Number, typeface: Typeface?, bold: Boolean): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            this.textSize = textSize.toFloat()
            this.typeface = typeface ?: Typeface.DEFAULT
            isFakeBoldText = bold && (typeface?.isBold != true)
            textAlign = Paint.Align.LEFT
        }
        val metrics = paint.fontMetrics
        val width = max(1, ceil(paint.measureText(text)).toInt())
        val height = max(1, ceil(metrics.descent - metrics.ascent).toInt())
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawText(text, 0f, -metrics.ascent, paint)
        return bitmap
    }
}
