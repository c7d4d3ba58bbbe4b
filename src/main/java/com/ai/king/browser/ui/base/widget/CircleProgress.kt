/*
 * Draws a circular progress ring: a full track circle with a coloured arc on top whose sweep
 * follows a 0 to 100 percentage. The constructors set both paints, onSizeChanged fits the square
 * geometry through updateGeometry, and applyStyle can later swap the colours and stroke width and
 * refit the radius. drawProgress takes any Canvas, so the ring can also be drawn off screen.
 */
package com.ai.king.browser.ui.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import com.ai.king.browser.BaseApplication
import com.ai.king.browser.R
import app.config.ScreenUtils
import app.work.constraints2.AppContext
import app.res.ColorResolver

class CircleProgress : View {
    private val trackPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Stays null until updateGeometry or applyStyle runs, and drawProgress dereferences it with
     * !!, so drawing before either call throws.
     */
    private var arcBounds: RectF? = null

    @ColorRes
    private val progressColorRes = R.color.f3fae5a

    @ColorRes
    private val trackColorRes = R.color.cd8d8d8

    private var sweepAngle = 0f
    private var strokeWidth = ScreenUtils.dpToPx(3)
    private var centerX = 0
    private var centerY = 0
    private var radius = 0
    private var size = 0

    /**
     * Uses the smaller side and anchors the square at the top left. For w=100, h=80 and a 9 px
     * stroke: size 80, centre (40,40), radius (80-9)/2=35 by integer division. Since the stroke
     * straddles the radius, its outer edge stays inside the square.
     */
    fun updateGeometry(w: Int, h: Int) {
        size = if (w >= h) h else w
        centerX = size / 2
        centerY = centerX
        radius = (size - strokeWidth) / 2
        arcBounds = RectF((centerX - radius).toFloat(), (centerY - radius).toFloat(), (centerX + radius).toFloat(), (centerY + radius).toFloat())
    }

    fun drawProgress(canvas: Canvas?) {
        canvas?.drawCircle(centerX.toFloat(), centerY.toFloat(), radius.toFloat(), trackPaint)
        // The arc starts at 0 degrees (three o'clock) and runs clockwise over the track, with
        // useCenter false so no wedge is filled.
        canvas?.drawArc(arcBounds!!, 0f, sweepAngle, false, progressPaint)
    }

    private fun initPaints() {
        trackPaint.color = resources.getColor(trackColorRes)
        trackPaint.strokeWidth = strokeWidth.toFloat()
        trackPaint.style = Paint.Style.STROKE

        progressPaint.color = resources.getColor(progressColorRes)
        progressPaint.strokeWidth = strokeWidth.toFloat()
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeCap = Paint.Cap.ROUND
    }

    /**
     * Keeps the current centre and size and refits only the radius and bounds, and postInvalidate
     * lets this be called off the UI thread.
     */
    fun applyStyle(@ColorRes progressColorId: Int, @ColorRes trackColorId: Int, strokeWidth: Int) {
        val application = BaseApplication.instance
        val context = AppContext.context()
        trackPaint.color = ColorResolver.getColor(context, trackColorId)
        trackPaint.strokeWidth = strokeWidth.toFloat()
        progressPaint.color = ColorResolver.getColor(context, progressColorId)
        progressPaint.strokeWidth = strokeWidth.toFloat()
        this.strokeWidth = strokeWidth
        radius = (size - strokeWidth) / 2
        arcBounds = RectF((centerX - radius).toFloat(), (centerY - radius).toFloat(), (centerX + radius).toFloat(), (centerY + radius).toFloat())
        postInvalidate()
    }

    constructor(context: Context) : super(context) {
        initPaints()
    }

    /**
     * Throws if the context is null.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initPaints()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawProgress(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateGeometry(w, h)
    }

    fun setProgress(value: Float) {
        // 25 gives 90 degrees and 100 gives a full 360 degree ring; values outside 0 to 100 are
        // not clamped.
        sweepAngle = (value * 360 / 100)
        postInvalidate()
    }

    /** A whole percentage, as the toolbar notification's RAM ring passes it. */
    fun setProgress(value: Int) = setProgress(value.toFloat())
}
