/*
 * A two-column grid layout manager whose programmatic smooth scrolls use a SnapScroller, built
 * with 0, instead of the default scroller.
 */
package com.ai.king.browser.ui.recommend

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import websites.SnapScroller

class SnappingGridLayoutManager(context: Context) : GridLayoutManager(context, 2) {
    val scrollSpeed: Float = 100f

    /**
     * A new scroller is created for each call, and its targetPosition is set before
     * startSmoothScroll.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val smoothScroller = SnapScroller(this, recyclerView.context, 0)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

}
