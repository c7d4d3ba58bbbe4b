package com.ai.king.browser.ui.base.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.config.ScreenUtils

/**
 * A ring split into coloured segments, one per share (0..1 of the whole), over a grey track on a
 * filled disc: the storage chart of the File tab and of the daily report push (drawn into a bitmap).
 */
class MultiCircleProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val segmentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeCap = Paint.Cap.BUTT }
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val discPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL; color = Color.TRANSPARENT }
    private val bounds = RectF()

    private var segmentColors: List<Int> = DEFAULT_COLORS
    private var strokeWidth = ScreenUtils.dpToPx(8).toFloat()
    private var shares: List<Float> = emptyList()
    /** 0..1: how much of each segment is drawn (the grow animation). */
    private var reveal = 1f
    private var animator: ValueAnimator? = null
    private var fixedWidth = 0
    private var fixedHeight = 0

    init {
        trackPaint.color = Color.parseColor("#E6E8ED")
    }

    /** The size used when the view is drawn without a layout (into a bitmap). */
    fun setSize(width: Int, height: Int) {
        fixedWidth = width
        fixedHeight = height
        layout(0, 0, width, height)
    }

    /** Segment colours ("#AARRGGBB", in the order of the shares), the disc and track colours, the ring width. */
    fun setColors(colors: List<String>, background: String, track: String, ringWidth: Int) {
        segmentColors = colors.map { Color.parseColor(it) }
        discPaint.color = Color.parseColor(background)
        trackPaint.color = Color.parseColor(track)
        strokeWidth = ringWidth.toFloat()
        invalidate()
    }

    /** The shares to show; with [animate] the segments grow over [durationMs]. */
    fun setData(data: List<Float>, animate: Boolean, durationMs: Int) {
        shares = ArrayList(data)
        animator?.cancel()
        if (animate && isAttachedToWindow) {
            animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMs.toLong()).apply {
                addUpdateListener { reveal = it.animatedValue as Float; invalidate() }
                start()
            }
        } else {
            reveal = 1f
            invalidate()
        }
    }

    /** Draws the chart onto [canvas] at the size given by setSize. */
    fun drawTo(canvas: Canvas) = drawChart(canvas, fixedWidth.takeIf { it > 0 } ?: width, fixedHeight.takeIf { it > 0 } ?: height)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawChart(canvas, width, height)
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    private fun drawChart(canvas: Canvas, w: Int, h: Int) {
        val size = minOf(w, h).toFloat()
        if (size <= 0f) return
        val half = strokeWidth / 2f
        bounds.set(half, half, size - half, size - half)
        segmentPaint.strokeWidth = strokeWidth
        trackPaint.strokeWidth = strokeWidth
        if (discPaint.color != Color.TRANSPARENT) canvas.drawCircle(size / 2f, size / 2f, size / 2f, discPaint)
        canvas.drawArc(bounds, 0f, 360f, false, trackPaint)
        var start = -90f
        shares.forEachIndexed { i, share ->
            val sweep = 360f * share.coerceIn(0f, 1f) * reveal
            if (sweep > 0f) {
                segmentPaint.color = segmentColors[i % segmentColors.size]
                canvas.drawArc(bounds, start, sweep, false, segmentPaint)
            }
            start += 360f * share.coerceIn(0f, 1f)
        }
    }

    private companion object {
        val DEFAULT_COLORS = listOf(
            Color.parseColor("#FF4C8DFF"), Color.parseColor("#FFFFA940"),
            Color.parseColor("#FF36CFC9"), Color.parseColor("#FFF759AB"),
            Color.parseColor("#FF9254DE"), Color.parseColor("#FF73D13D"),
        )
    }
}
