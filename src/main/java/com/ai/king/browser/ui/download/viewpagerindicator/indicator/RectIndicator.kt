package com.ai.king.browser.ui.download.viewpagerindicator.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import indicatormode.AnimationMode

/**
 * A page indicator of rounded bars, one per page of a ViewPager2: the current page's bar is
 * longer and coloured. With [AnimationMode.SLIDE] the mark follows the page scroll, with NONE it
 * jumps when a page is selected.
 */
class RectIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val normalPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFD8D8D8.toInt() }
    private val checkedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF2F80ED.toInt() }
    private val rect = RectF()

    /** Width of a bar, of the current page's bar, their height and the gap, in pixels. */
    var normalWidth = 6f * density
    var checkedWidth = 16f * density
    var barHeight = 6f * density
    var gap = 6f * density

    /** The drawing options other code may attach (the indicator does not read them). */
    var indicatorOptions: Any? = null

    private var pageCount = 0
    private var currentPage = 0
    private var pageOffset = 0f
    private var animationMode = AnimationMode.NONE

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            if (animationMode == AnimationMode.SLIDE) {
                currentPage = position
                pageOffset = positionOffset
                invalidate()
            }
        }

        override fun onPageSelected(position: Int) {
            currentPage = position
            pageOffset = 0f
            invalidate()
        }
    }

    /** Follows [viewPager]: as many bars as its adapter has pages, the current one marked. */
    fun setWithViewPager2(viewPager: ViewPager2) {
        viewPager.unregisterOnPageChangeCallback(pageCallback)
        pageCount = viewPager.adapter?.itemCount ?: 0
        currentPage = viewPager.currentItem
        viewPager.registerOnPageChangeCallback(pageCallback)
        requestLayout()
        invalidate()
    }

    fun setAnimationMode(mode: AnimationMode) {
        animationMode = mode
    }

    /** The number of pages, for a pager filled later. */
    fun setPageSize(count: Int) {
        pageCount = count
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (pageCount == 0) 0f else checkedWidth + (pageCount - 1) * (normalWidth + gap)
        setMeasuredDimension(
            resolveSize(width.toInt() + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(barHeight.toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (pageCount <= 1) return
        val radius = barHeight / 2
        val top = paddingTop.toFloat()
        var left = paddingLeft.toFloat()
        // The current bar's extra length moves to the next bar as the page scrolls on.
        val extra = checkedWidth - normalWidth
        for (i in 0 until pageCount) {
            val grow = when (i) {
                currentPage -> extra * (1 - pageOffset)
                currentPage + 1 -> extra * pageOffset
                else -> 0f
            }
            val width = normalWidth + grow
            rect.set(left, top, left + width, top + barHeight)
            canvas.drawRoundRect(rect, radius, radius, if (grow > extra / 2) checkedPaint else normalPaint)
            left += width + gap
        }
    }
}
