/*
 * Changes the RecyclerView hit test so that a touch goes to the child that visually covers the
 * point. A child counts as a hit when the point is inside its bounds, including the edges, after
 * its translation is added. Among the hits, the child with the highest elevation wins. The result
 * is null when no child contains the point.
 */
package com.ai.king.browser.ui.tab

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CustomFindChildRecyclerView @JvmOverloads constructor(context: Context,
                                                            attrs: AttributeSet?,
                                                            defStyleAttr: Int = 0)
    : RecyclerView(context, attrs, defStyleAttr) {

    override fun findChildViewUnder(x: Float, y: Float): View? {

        var target: View? = null

        for (index in (0 until childCount).reversed()) {
            val child = getChildAt(index)
            // The scan runs from the last child down, and a later candidate replaces the current
            // target only with a strictly higher elevation. On a tie the child with the higher
            // index, which is drawn on top, is kept.
            if (target == null || target.elevation < child.elevation) {
                val childRect = RectF(child.translationX + child.left,
                        child.translationY + child.top,
                        child.translationX + child.right,
                        child.translationY + child.bottom)

                if (x >= childRect.left && x <= childRect.right && y >= childRect.top && y <= childRect.bottom) {
                    target = child
                }
            }
        }
        return target
    }
}
