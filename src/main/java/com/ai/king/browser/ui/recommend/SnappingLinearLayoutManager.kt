/*
 * A horizontal, non-reversed linear layout manager whose smoothScrollToPosition starts a
 * SnapScroller, built with 1, toward the requested position.
 */
package com.ai.king.browser.ui.recommend

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import websites.SnapScroller

class SnappingLinearLayoutManager(context: Context) :
    LinearLayoutManager(context, HORIZONTAL, false) {

    val scrollSpeed: Float = 100f

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val smoothScroller = SnapScroller(this, recyclerView.context, 1)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

}
