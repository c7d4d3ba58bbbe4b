/*
 * onMeasure and onLayout walk the visible children with the same row-wrapping rule, so the
 * laid-out positions match the measured size. A child wraps when it would cross the content width,
 * unless it is first in its row, where it is placed even if wider. GONE children take no space.
 */
package com.ai.king.browser.ui.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * Lays its children out left to right and starts a new row when the next child does not fit
 * (the search history chips); [spacing] pixels between chips and rows.
 */
class FlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    var spacing: Int = (8 * resources.displayMetrics.density).toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An UNSPECIFIED width reports a size of 0; it is treated as unbounded, so all chips stay
        // in one row.
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec).let { if (it == 0) Int.MAX_VALUE else it } - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        var widest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // Example with maxWidth 300, spacing 8 and chips 120 wide: the chips go at x 0 and
            // 128, leaving x at 256. The third needs 256 + 120 = 376 > 300, so it starts row two
            // at y = row height + 8.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight + spacing
                rowHeight = 0
            }
            x += child.measuredWidth + spacing
            // x carries a trailing spacing after each chip; subtracting it keeps that gap out of
            // the measured width.
            widest = maxOf(widest, x - spacing)
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        val width = resolveSize(widest + paddingLeft + paddingRight, widthMeasureSpec)
        val height = resolveSize(y + rowHeight + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight + spacing
                rowHeight = 0
            }
            val left = paddingLeft + x
            val top = paddingTop + y
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            x += child.measuredWidth + spacing
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
    }
}
