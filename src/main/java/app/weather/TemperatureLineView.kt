package app.weather

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The range bar of one forecast day: a grey track over the whole week's range and a coloured
 * segment from the day's low ([CurrentWeather.k]) to its high ([CurrentWeather.l]). The drawing is
 * kept in [cacheBitmap] until [needsRedraw] is set again.
 */
class TemperatureLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var cacheBitmap: Bitmap? = null
    var needsRedraw = true
    var data: CurrentWeather? = null

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x33FFFFFF }
    private val rangePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFB74D.toInt() }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width <= 0 || height <= 0) return
        var bitmap = cacheBitmap
        if (bitmap == null || needsRedraw || bitmap.width != width || bitmap.height != height) {
            bitmap?.recycle()
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            drawBar(Canvas(bitmap))
            cacheBitmap = bitmap
            needsRedraw = false
        }
        canvas.drawBitmap(bitmap, 0f, 0f, null)
    }

    private fun drawBar(canvas: Canvas) {
        val h = height.toFloat()
        val radius = h / 2
        canvas.drawRoundRect(0f, 0f, width.toFloat(), h, radius, radius, trackPaint)
        val weather = data ?: return
        val start = (weather.k.coerceIn(0.0, 1.0) * width).toFloat()
        val end = (weather.l.coerceIn(0.0, 1.0) * width).toFloat()
        if (end > start) canvas.drawRoundRect(start, 0f, end, h, radius, radius, rangePaint)
    }
}
